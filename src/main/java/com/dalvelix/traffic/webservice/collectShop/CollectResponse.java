/*
 * Parses a SOAP reply: parseSoapObject takes the first child of the inherited soapObj and copies
 * result, description and sessionId out of it, each only when present. Fields missing from the
 * reply keep their defaults, so result stays 1 and both strings stay empty. The getters then
 * return whatever parsing stored, unless a setter has replaced it since.
 */
package com.dalvelix.traffic.webservice.collectShop;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class CollectResponse extends Response {

	public static final String TAG = "LoginResponse";

	public int result = 1;
	public String description = "";

	private String sessionId = "";

	public CollectResponse(SoapObject soapObj) {
		super(soapObj);
	}

	@Override
	public void parseSoapObject() {

		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
	
			
			// The first property must itself be a SoapObject, or this cast throws
			// ClassCastException.
			SoapObject obj = (SoapObject) soapObj.getProperty(0);

			if (obj.hasProperty("result")) {
				// Text such as "0" becomes 0, and non-numeric text throws NumberFormatException.
				result = Integer
						.valueOf(obj.getProperty("result").toString());
			}

			if (obj.hasProperty("description")) {
				description = obj.getProperty("description")
						.toString();
			}

			if (obj.hasProperty("sessionId")) {
				sessionId = obj.getProperty("sessionId")
						.toString();
			}

	}

	/**
	 * 获取 result
	 */
	public int getResult() {
		return result;
	}

	/**
	 * 设置 result
	 */
	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * 获取 description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 设置 description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 获取 sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * 设置 sessionId
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}


}
