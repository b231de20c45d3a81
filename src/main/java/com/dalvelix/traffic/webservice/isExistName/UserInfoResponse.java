/*
 * Reads an isExistName SOAP reply. From the first child of the reply it copies result, description
 * and sessionId, each only if present.
 */
package com.dalvelix.traffic.webservice.isExistName;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class UserInfoResponse extends Response {

	public static final String TAG = "LoginResponse";
	/**
	 * Public, and also exposed through getters. A field absent from the reply keeps its default,
	 * so result stays 1 and the strings stay empty.
	 */
	public int result = 1;
	public String description = "";
	private String sessionId = "";
	
	public UserInfoResponse(SoapObject soapObject)
	{
		super(soapObject);
	}
	
	@Override
	public void parseSoapObject()
	{
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject soap = (SoapObject) soapObj.getProperty(0);

		if (soap.hasProperty("result"))
		{
			// A non-numeric result throws NumberFormatException, and sessionId is then never read.
			result = Integer.valueOf(soap.getProperty("result").toString());
		}
		if (soap.hasProperty("description"))
		{
			description = soap.getProperty("description").toString();
		}
		if (soap.hasProperty("sessionId"))	// 判断soap，sessionId数据存在否
		{
			sessionId = soap.getProperty("sessionId").toString();
		}
	}
	
	public int getResult()
	{
		return result;
	}

	public void setResult(int result)
	{
		this.result = result;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public String getSessionId()
	{
		return sessionId;
	}

	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}
}
