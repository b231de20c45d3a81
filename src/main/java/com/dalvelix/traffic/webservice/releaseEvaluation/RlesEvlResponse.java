/*
 * Reads result, description and sessionId from the first child of the SOAP reply. Each field keeps
 * its default when the matching property is absent.
 */
package com.dalvelix.traffic.webservice.releaseEvaluation;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class RlesEvlResponse extends Response {
	public static final String TAG = "LoginResponse";
	public int result = 1;
	public String description = "";
	
	private String sessionId = "";

	public RlesEvlResponse(SoapObject soapObject) {
		super(soapObject);

	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());

		// Assumes the first property is itself a SoapObject; any other type makes this cast throw
		// ClassCastException.
		SoapObject respDetail = (SoapObject) soapObj.getProperty(0);

		// Integer.valueOf throws NumberFormatException when result is not a whole number. For
		// example, "0" gives 0 but "ok" fails.
		if (respDetail.hasProperty("result"))
			this.result = Integer.valueOf(respDetail.getProperty("result")
					.toString());

		if (respDetail.hasProperty("description"))
			this.description = respDetail.getProperty("description").toString();
		
		if (respDetail.hasProperty("sessionId"))
			this.sessionId = respDetail.getProperty("sessionId").toString();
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

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	
}
