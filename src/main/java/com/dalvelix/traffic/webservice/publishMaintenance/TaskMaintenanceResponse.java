/*
 * Reads the result code and description from the first child of the SOAP response body into fields
 * that keep their defaults when the reply leaves them out.
 */
package com.dalvelix.traffic.webservice.publishMaintenance;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class TaskMaintenanceResponse extends Response {
	public static final String TAG = "FastQueryResponse";
	/**
	 * Stays 1 unless the reply carries a result property.
	 */
	private int result = 1;
	private String description = "";

	public TaskMaintenanceResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject nsData = (SoapObject) soapObj.getProperty(0);
		if (nsData.hasProperty("result")) {
			// The result text must be a decimal integer; anything else throws
			// NumberFormatException out of parseSoapObject.
			this.result = Integer.valueOf(nsData.getProperty("result")
					.toString());
		}
		if (nsData.hasProperty("description")) {
			this.description = nsData.getProperty("description").toString();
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
