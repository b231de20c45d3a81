/*
 * Reads result, description and sessionId from the first child of a SOAP reply. Each field keeps
 * its default (result 1, empty strings) when the reply lacks that property.
 */
package com.dalvelix.traffic.webservice.CarUpdate;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class CarUpdateResponse extends Response {
	public final static String TAG = "LoginResponse";

	public int result = 1;
	public String description = "";
	private String sessionId = "";
	

	public CarUpdateResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		// Assumes property 0 is a SoapObject; any other value there throws ClassCastException.
		SoapObject result = (SoapObject) soapObj.getProperty(0);
		if (result.hasProperty("result"))
			this.result = Integer.valueOf(result.getProperty("result").toString());
		if (result.hasProperty("description"))
			this.description = result.getProperty("description").toString();
		if (result.hasProperty("sessionId"))
			this.sessionId = result.getProperty("sessionId").toString();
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
