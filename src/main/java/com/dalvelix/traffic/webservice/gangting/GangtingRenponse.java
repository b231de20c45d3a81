/*
 * Parses a SOAP reply into a result code, description and session id. parseSoapObject treats the
 * first child of the inherited soapObj as the payload. It reads each field only when present and
 * otherwise leaves the default in place.
 */
package com.dalvelix.traffic.webservice.gangting;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class GangtingRenponse extends Response 
{

	public static final String TAG = "LoginResponse";
	/**
	 * Public as well as exposed through accessors; keeps 1 when the reply has no result element.
	 */
	public int result = 1;
	public String description = "";
	private String sessionId = "";
	private String imagename = "";

	public GangtingRenponse(SoapObject soapObject) 
	{
		super(soapObject);
	}

	@Override
	public void parseSoapObject() 
	{
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject o = (SoapObject) soapObj.getProperty(0);

		// Integer.valueOf throws NumberFormatException on non-numeric text, which stops parsing
		// before description and sessionId are read.
		if (o.hasProperty("result"))
			result = Integer.valueOf(o.getProperty("result").toString());

		if (o.hasProperty("description"))
			description = o.getProperty("description").toString();

		if (o.hasProperty("sessionId"))
			sessionId = o.getProperty("sessionId").toString();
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
	
	public String getImagename()
	{
		return imagename;
	}

	public void setImagename(String imagename)
	{
		this.imagename = imagename;
	}
}
