/*
 * Reads a SOAP reply whose first child holds result, description and content, and copies each
 * value into a field only when that key is present.
 */
package com.dalvelix.traffic.webservice.ClientCommon;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class ClientRenponse extends Response {
	public static final String TAG = "LoginResponse";

	/**
	 * Stays 1 when the reply omits result, and description and content stay empty when their keys
	 * are absent.
	 */
	public int result = 1;
	public String description = "";
	private String content = "";

	public ClientRenponse(SoapObject soapObj) {
		super(soapObj);
	}


	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		// The first child must be a SoapObject, or the cast fails.
		SoapObject soapObj2 = (SoapObject) soapObj.getProperty(0);
		if (soapObj2.hasProperty("result")) {
			// A non-numeric result value throws NumberFormatException out of this method.
			result = Integer.valueOf(soapObj2.getProperty("result").toString());
		}
		if (soapObj2.hasProperty("description")) {
			description = soapObj2.getProperty("description").toString();
		}

		if (soapObj2.hasProperty("content")) {
			content = soapObj2.getProperty("content").toString();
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
