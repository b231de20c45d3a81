/*
 * Reads result and description from the first child of a SOAP reply. A missing property leaves its
 * default, so a reply with no result reads as 1.
 */
package com.dalvelix.traffic.webservice;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class CommonRenponse extends Response {
	public final static String TAG = "CommonRenponse";

	public int result = 1;
	public String description = "";
	
	public CommonRenponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		// Casting property 0 throws ClassCastException if the reply's first child is not a
		// SoapObject.
		SoapObject result = (SoapObject) soapObj.getProperty(0);
		
		if (result.hasProperty("result"))
			this.result = Integer.valueOf(result.getProperty("result").toString());
		if (result.hasProperty("description"))
			this.description = result.getProperty("description").toString();
	}
	
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
