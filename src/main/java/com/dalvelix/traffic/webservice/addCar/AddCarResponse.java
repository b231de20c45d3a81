/*
 * Parses an add-car reply into a result code, a description and a session id. parseSoapObject
 * reads the first child of the SoapObject held by the base Response and copies each property only
 * when present, so missing keys leave result at 1 and the strings empty.
 */
package com.dalvelix.traffic.webservice.addCar;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class AddCarResponse extends Response {

	public static final String TAG = "LoginResponse";

	public int result = 1;
	public String description = "";
	private String sessionId = "";

	public AddCarResponse(SoapObject soapObject) {
		super(soapObject);

	}

	@Override
	public void parseSoapObject() {
		// The response carries the session id, so only its size is logged
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.getPropertyCount());

		SoapObject account = (SoapObject) soapObj.getProperty(0);
		if (account.hasProperty("result")) {
			// Non-numeric result text makes Integer.valueOf throw NumberFormatException out of
			// parseSoapObject.
			result = Integer.valueOf(account.getProperty("result")
					.toString());
		}

		if (account.hasProperty("description")) {
			description = account.getProperty("description").toString();

		}

		// A reply without sessionId leaves the empty string in place.
		if (account.hasProperty("sessionId")) {
			sessionId = account.getProperty("sessionId").toString();
		}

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
