/*
 * Parses a reply carrying a status code, a description and a session id. parseSoapObject reads the
 * first child of the inherited soapObj and copies whichever of the three fields it finds, which
 * callers then read through the getters.
 */
package com.dalvelix.traffic.webservice.passworld;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class VerifyQuestionResponse extends Response {
	public static final String TAG = "LoginResponse";
	/**
	 * result defaults to 1 and the strings to empty, and each keeps its default when the reply
	 * omits that field.
	 */
	public int result = 1;

	public String description = "";

	public String sessionId = "";

	public VerifyQuestionResponse(SoapObject soapObj) {
		super(soapObj);

	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject getloginresponse = (SoapObject) soapObj.getProperty(0);
		if (getloginresponse.hasProperty("result")) {
			// Non-numeric text throws NumberFormatException.
			result = Integer.valueOf(getloginresponse.getProperty("result").toString());
		}
		if (getloginresponse.hasProperty("description")) {
			description = getloginresponse.getProperty("description").toString();
		}
		if (getloginresponse.hasProperty("sessionId")) {
			sessionId = getloginresponse.getProperty("sessionId").toString();
		}
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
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
