/*
 * Holds a received SoapObject for subclasses, which read their fields from it in parseSoapObject.
 */
package com.dalvelix.traffic.engine.soap;

import org.ksoap2.serialization.SoapObject;

public abstract class Response {
	protected SoapObject soapObj;
	
	public Response(SoapObject sobj){
		this.soapObj = sobj;
	}
	
	protected abstract void parseSoapObject();
	
}
