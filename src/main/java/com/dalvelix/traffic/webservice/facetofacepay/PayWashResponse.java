/*
 * Extracts a numeric result code and a description text from the first child of the SOAP response,
 * keeping the defaults for any field the server omits.
 */
package com.dalvelix.traffic.webservice.facetofacepay;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class PayWashResponse extends Response {
	public static final String TAG = "PayWashResponse";

	/**
	 * Stays 1 when the reply has no result child.
	 */
	private int result = 1;

	private String description = "";

	public PayWashResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		// The first child must be a complex object, or this cast throws ClassCastException.
		SoapObject obj = (SoapObject) soapObj.getProperty(0);
		obj.getPropertyCount();
		if (obj.hasProperty("result")) {
			// Integer.valueOf throws NumberFormatException on non-numeric text.
			result = Integer.valueOf(obj.getProperty("result").toString());
		}
		if (obj.hasProperty("description")) {
			description = obj.getProperty("description").toString();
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

}
