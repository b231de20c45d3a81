/*
 * Reads the reply to a task publication. parseSoapObject takes the first child of the SOAP body
 * object and copies its result and description when present. Absent fields keep the defaults 1 and
 * an empty string.
 */
package com.dalvelix.traffic.webservice.publishDecorate;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

/***
 * 发布任务结果返回对象
 * 
 */
public class TaskResponse extends Response {
	public static final String TAG = "TaskResponse";
	private int result = 1;
	private String description = "";

	public TaskResponse(SoapObject soapObj) {
		super(soapObj);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());

		// Assumes the first property is a SoapObject; a primitive value there throws
		// ClassCastException.
		SoapObject mMerchantResponse = (SoapObject) soapObj.getProperty(0);

		mMerchantResponse.getPropertyCount();
		if(mMerchantResponse.hasProperty("result")){
			// Non-integer result text throws NumberFormatException here, leaving description at
			// its previous value.
			result = Integer.valueOf(mMerchantResponse.getProperty("result").toString());
		}
		if(mMerchantResponse.hasProperty("description")){
			description = mMerchantResponse.getProperty("description").toString();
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
