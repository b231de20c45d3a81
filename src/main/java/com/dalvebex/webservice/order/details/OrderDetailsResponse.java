/*
 * Turns a queryOrderDetails reply into one MineOrderDetails_. It takes the first child of the
 * response as the payload and stores result and description on this instance. It copies each
 * present field into the details object, and absent fields keep that object's defaults.
 */
package com.dalvebex.webservice.order.details;

import android.util.Log;

import com.dalvebex.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class OrderDetailsResponse extends Response {
	public static final String TAG = "OrderDetailsResponse";

	/**
	 * Stays 1 unless the reply carries a result field.
	 */
	public int result = 1;
	public String description = "";

	private String sessionId = "";
	public OrderDetailsResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public Object parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject data = (SoapObject) soapObj.getProperty(0);
		if (data.hasProperty("description")) {
			description = data.getPropertyAsString("description");
		}
		if (data.hasProperty("result")) {
			result = Integer.valueOf(data.getProperty("result").toString());
		}
		// A details object is returned whatever result holds, so callers must check getResult
		// themselves.
		MineOrderDetails_ acount = new MineOrderDetails_();
		if (data.hasProperty("id")) {
			acount.setId(data.getPropertyAsString("id"));
		}
		if (data.hasProperty("type")) {
			// type and status go through their setters, which also fill the matching label
			// strings.
			acount.setType(Integer.valueOf(data.getProperty("type").toString()));
		}
		if (data.hasProperty("paid")) {
			// paid is not checked for presence by its getter, so a reply without it leaves Paid
			// null for getPaid.
			acount.setPaid(data.getPropertyAsString("paid"));
		}
		if (data.hasProperty("publishTime")) {
			acount.setPublishTime(data.getPropertyAsString("publishTime"));
		}
		if (data.hasProperty("status")) {
			acount.setStatus(
					Integer.valueOf(data.getProperty("status").toString()));
		}
		// url is copied before processContext, so image addresses built from it get the real
		// prefix. If that order were swapped, they would start with "null".
		if (data.hasProperty("url")) {
			acount.setUrl(
					data.getPropertyAsString("url"));
		}
		if (data.hasProperty("processContext")) {
			acount.setProcessContext(data.getProperty("processContext").toString());
		}
		return acount;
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
