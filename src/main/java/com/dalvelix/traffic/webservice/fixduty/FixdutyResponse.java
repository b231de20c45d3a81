/*
 * Reads a SOAP reply into a result code, description, target version and url. parseSoapObject
 * takes the first child of the inherited soapObj as the payload. It copies each field only when
 * that field is present, so absent fields keep their defaults.
 */
package com.dalvelix.traffic.webservice.fixduty;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class FixdutyResponse extends Response
{
	public static final String TAG = "appUpdate";
	
	/**
	 * Stays 1 when the reply carries no result element.
	 */
	private int result = 1;
	private String description = "";
	private String targetVersion = "";
	private String url = "";
	
	public FixdutyResponse(SoapObject soapObject) 
	{
		super(soapObject);
	}
	
	@Override
	public void parseSoapObject()
	{
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		// Expects the first property to be a SoapObject itself; any other type fails this cast.
		SoapObject o = (SoapObject)soapObj.getProperty(0);
		
		if(o.hasProperty("result"))	
		{
			// Non-numeric result text makes parseInt throw NumberFormatException, which leaves the
			// later fields unparsed.
			result = Integer.parseInt(o.getProperty("result").toString());
		}
		if(o.hasProperty("description"))
		{
			description = o.getProperty("description").toString();
		}
		
		if(o.hasProperty("targetVersion"))
		{
			targetVersion = o.getProperty("targetVersion").toString();
		}
		
		if(o.hasProperty("url"))
		{
			url = o.getProperty("url").toString();
		}

	}
	
	public String getVersionNo()
	{
		return targetVersion;
	}
	
	public void setVersionNo(String versionNo)
	{
		this.targetVersion = versionNo;
	}
	
	public String getUrl()
	{
		return url;
	}
	
	public void setUrl(String url)
	{
		this.url = url;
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
}
