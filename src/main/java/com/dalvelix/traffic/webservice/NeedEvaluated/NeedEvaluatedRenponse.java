/*
 * Reads the reply of the evaluation check into a result code and a needEvaluated count. Both are
 * parsed as integers from the first child of the SOAP body when present.
 */
package com.dalvelix.traffic.webservice.NeedEvaluated;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class NeedEvaluatedRenponse extends Response {
	public static final String TAG = "LoginResponse";
	/**
	 * Defaults to 1, and needEvaluated to 0, when the reply omits them. description is never
	 * filled by parseSoapObject and stays empty.
	 */
	public int result = 1;
	public String description = "";
	public int needEvaluated = 0;
	
	public NeedEvaluatedRenponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG,"soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject data = (SoapObject) soapObj.getProperty(0);
	
		if (data.hasProperty("result")) {
			// Non-numeric text makes Integer.valueOf throw NumberFormatException.
			result = Integer.valueOf(data.getProperty("result").toString());
		}
		
		if (data.hasProperty("needEvaluated")) {
			needEvaluated = Integer.valueOf(data.getProperty("needEvaluated").toString());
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

	public int getNeedEvaluated() {
		return needEvaluated;
	}

	public void setNeedEvaluated(int needEvaluated) {
		this.needEvaluated = needEvaluated;
	}
}
