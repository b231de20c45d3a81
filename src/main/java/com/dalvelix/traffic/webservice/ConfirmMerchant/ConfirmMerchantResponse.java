/*
 * Parses the reply to a merchant confirmation. result and description are read from the first
 * child of the SOAP body, and the remaining keys fill a new ConfirmMerchant exposed through getM.
 * Each key is copied only when present, so absent keys leave the defaults.
 */
package com.dalvelix.traffic.webservice.ConfirmMerchant;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class ConfirmMerchantResponse extends Response {
	public static final String TAG = "MerchantTakenResponse";

	public ConfirmMerchantResponse(SoapObject soapObj) {
		super(soapObj);
	}

	/**
	 * Stays 1 when the reply has no result key.
	 */
	private int result = 1;
	private String description = "";
	private ConfirmMerchant m;

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject soapObj2 = (SoapObject) soapObj.getProperty(0);
		if (soapObj2.hasProperty("result")) {
			result = Integer.valueOf(soapObj2.getProperty("result").toString());
		}
		if (soapObj2.hasProperty("description")) {
			description = soapObj2.getProperty("description").toString();
		}
		// Created on every parse, so getM is non-null afterwards even when no merchant keys are
		// present.
		m = new ConfirmMerchant();
		if (soapObj2.hasProperty("orderId")) {
			m.setOrderId(soapObj2.getProperty("orderId").toString());
		}
		// The key is matched as spelled, pubishTime.
		if (soapObj2.hasProperty("pubishTime")) {
			m.setPubishTime(soapObj2.getProperty("pubishTime").toString());
		}
		if (soapObj2.hasProperty("type")) {
			// type and status are parsed without a fallback, so a non-numeric value throws
			// NumberFormatException out of the method, unlike mPrice below.
			m.setType(Integer.valueOf(soapObj2.getPropertyAsString("type")));
		}

		if (soapObj2.hasProperty("status")) {
			m.setStatus(Integer.valueOf(soapObj2.getPropertyAsString("status")));
		}

		if (soapObj2.hasProperty("mName")) {
			m.setmName(soapObj2.getPropertyAsString("mName"));
		}
		if (soapObj2.hasProperty("mPrice")) {
			try {
				m.setmPrice(Double.valueOf(soapObj2.getPropertyAsString("mPrice")));
			} catch (Exception e) {
				// unparsable price falls back to zero
				m.setmPrice(0.0);
			}
			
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

	public ConfirmMerchant getM() {
		return m;
	}

	public void setM(ConfirmMerchant m) {
		this.m = m;
	}

}
