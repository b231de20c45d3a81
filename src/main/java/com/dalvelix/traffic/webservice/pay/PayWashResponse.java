/*
 * Reads the reply to a payment call. parseSoapObject takes the first child of the SOAP body object
 * and copies its result and description when they are present. A missing field keeps its default,
 * 1 or an empty string, and the getters return whatever was parsed or set last.
 */
package com.dalvelix.traffic.webservice.pay;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

/***
 * 付款结果返回对象
 * 
 */
public class PayWashResponse extends Response {
	public static final String TAG = "PayWashResponse";
	private int result = 1;
	private String description = "";

	public PayWashResponse(SoapObject soapObj) {
		super(soapObj);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());

		// Assumes the first property is itself a SoapObject; any other value there throws
		// ClassCastException.
		SoapObject mPayWashResponse = (SoapObject) soapObj.getProperty(0);

		mPayWashResponse.getPropertyCount();

		if (mPayWashResponse.hasProperty("result")) {
			// If the result text is not an integer, Integer.valueOf throws NumberFormatException
			// before description is read.
			result = Integer.valueOf(mPayWashResponse.getProperty("result")
					.toString());
		}
		if (mPayWashResponse.hasProperty("description")) {
			description = mPayWashResponse.getProperty("description").toString();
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
