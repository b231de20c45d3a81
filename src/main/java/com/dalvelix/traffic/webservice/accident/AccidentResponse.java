/*
 * Turns a SOAP reply into a result code, a description and the strings otherNo and repNo. The
 * constructor hands the SoapObject to the base Response. parseSoapObject then reads the first
 * child object and copies each named property only when the reply carries it, so absent keys keep
 * their defaults. The getters reflect the reply only after parseSoapObject has run.
 */
package com.dalvelix.traffic.webservice.accident;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class AccidentResponse extends Response {
	public static final String TAG = "LoginResponse";

	/**
	 * Stays 1 when the reply has no result property.
	 */
	private int result = 1;
	private String description = "";
	private String otherNo = "";
	private String repNo = "";

	public AccidentResponse(SoapObject soapObject) {
		super(soapObject);

	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());

		// The cast requires the first property to be a nested object rather than a plain value.
		SoapObject account = (SoapObject) soapObj.getProperty(0);
		if (account.hasProperty("result")) {
			// Non-numeric text makes Integer.valueOf throw NumberFormatException out of
			// parseSoapObject.
			result = Integer.valueOf(account.getProperty("result")
					.toString());
		}

		if (account.hasProperty("description")) {
			description = account.getProperty("description").toString();
		}

		if (account.hasProperty("otherNo")) {
			otherNo = account.getProperty("otherNo").toString();
		}
		if(account.hasProperty("repNo")){
			repNo=account.getProperty("repNo").toString();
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


	public String getOtherNo() {
		return otherNo;
	}

	public void setOtherNo(String otherNo) {
		this.otherNo = otherNo;
	}

	public String getRepNo() {
		return repNo;
	}

	public void setRepNo(String repNo) {
		this.repNo = repNo;
	}

}
