package com.dalvebex.soap;

import org.ksoap2.serialization.SoapObject;

/**
 * Base of the replies of com.dalvebex.soap.Request calls. Subclasses read soapObj in
 * parseSoapObject and return what they built; execute runs the parse.
 */
public abstract class Response {
	protected SoapObject soapObj;

	public Response(SoapObject soapObject) {
		this.soapObj = soapObject;
	}

	/**
	 * Parses soapObj and returns the parsed entity (or list); side fields such as result and
	 * description are set on the subclass.
	 */
	public abstract Object parseSoapObject();

	public Object execute() {
		return parseSoapObject();
	}
}
