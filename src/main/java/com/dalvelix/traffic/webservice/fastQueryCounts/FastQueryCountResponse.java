/*
 * Reads the reply to the accident-count query. parseSoapObject takes the first child of the SOAP
 * object held by the inherited Response and copies result, description and count from it. Any
 * field that is missing from the reply keeps its initial value.
 */
package com.dalvelix.traffic.webservice.fastQueryCounts;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class FastQueryCountResponse extends Response {

	public static final String TAG = "FastQueryResponse";
	
	/**
	 * Starts at 1 and stays 1 if the reply has no result property, so callers cannot tell an
	 * absent result from a reply that sent 1.
	 */
	private int result = 1;
	private int count = 0;
	private String description = ""; 	// 对result的描述
	
	public FastQueryCountResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		// Casts the first child to SoapObject, so a reply whose first property is a primitive
		// throws ClassCastException.
		SoapObject obj = (SoapObject) soapObj.getProperty(0);
		// result int
		if(obj.hasProperty("result")) {
			// Integer.valueOf throws NumberFormatException on non-numeric text, which stops the
			// parse before description and count are read.
			result = Integer.valueOf(obj.getProperty("result").toString());
		}
		// description string
		if(obj.hasProperty("description")) {
			description = obj.getProperty("description").toString();
		}
		if(obj.hasProperty("count")){
			count = Integer.valueOf(obj.getProperty("count").toString());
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

	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
