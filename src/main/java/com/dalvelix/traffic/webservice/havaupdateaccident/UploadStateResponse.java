/*
 * Turns a findUploadState SOAP reply into a result code, a description, two counts and a list of
 * UploadStateResponseBean items. parseSoapObject reads the first child of the reply and takes
 * whichever header fields are present. It then treats every later child as one upload record.
 * Before parseSoapObject runs, the list is null and the other fields hold their defaults.
 */
package com.dalvelix.traffic.webservice.havaupdateaccident;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class UploadStateResponse extends Response
{
	public static final String TAG = "LoginResponse";
	private List<UploadStateResponseBean> uploadList;
	/**
	 * Defaults kept whenever the reply lacks the matching field.
	 */
	private int result = 1;
	private String description = "";
	private int totalcount = 0;
	private int downcount = 0;
	
	public UploadStateResponse(SoapObject soapObject)
	{
		super(soapObject);
	}

	@Override
	public void parseSoapObject()
	{
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject soap = (SoapObject) soapObj.getProperty(0);

		int propertyCount = 0;
		int startPoint = 0;// 列表项排在头部字段之后
		
		int count = soap.getPropertyCount();
		// Each header field found moves startPoint on by one, because the headers are expected
		// ahead of the list items. With result, description and totalcount present but no
		// downcount, startPoint is 3.
		if (soap.hasProperty("result"))
		{
			result = Integer.valueOf(soap.getProperty("result").toString());
			startPoint ++;
		}
		if (soap.hasProperty("description"))
		{
			description = soap.getProperty("description").toString();
			startPoint ++;
		}
		if (soap.hasProperty("totalcount"))
		{
			totalcount = Integer.valueOf(soap.getProperty("totalcount").toString());
			startPoint ++;
		}
		if (soap.hasProperty("downcount"))
		{
			downcount = Integer.valueOf(soap.getProperty("downcount").toString());
			startPoint ++;
		}
		propertyCount = count;
		// Capacity uses the full child count, headers included. Items run from startPoint to count
		// - 1, so 5 children with startPoint 3 give items at indexes 3 and 4, and a reply of
		// headers only gives an empty list.
		uploadList = new ArrayList<UploadStateResponseBean>(propertyCount);
		for(int i = startPoint; i < propertyCount; i++)
		{
			// Each child past the headers must be a SoapObject, or this cast throws
			// ClassCastException.
			SoapObject soapItem = (SoapObject) soap.getProperty(i);
			UploadStateResponseBean upload = new UploadStateResponseBean();
			if (soapItem.hasProperty("uploadTime"))
			{
				upload.setUploadTime(soapItem.getPropertyAsString("uploadTime"));
			}
			if (soapItem.hasProperty("acciTime"))
			{
				upload.setAcciTime(soapItem.getPropertyAsString("acciTime"));
			}
			if (soapItem.hasProperty("acciAddress"))
			{
				upload.setAcciAddress(soapItem.getPropertyAsString("acciAddress"));
			}
			if (soapItem.hasProperty("otherCarNum"))
			{
				// Any "anyType{}" text is removed, so a value of exactly "anyType{}" becomes an
				// empty string.
				upload.setOtherCarNum(soapItem.getPropertyAsString("otherCarNum").replace("anyType{}", ""));
			}
			if (soapItem.hasProperty("carNo"))
			{
				// The reply's carNo field fills myCarNum.
				upload.setMyCarNum(soapItem.getPropertyAsString("carNo"));
			}
			if (soapItem.hasProperty("acciNumber"))
			{
				upload.setAcciNumber(soapItem.getPropertyAsString("acciNumber"));
			}
			if (soapItem.hasProperty("acciStatus"))
			{
				// Non-numeric status text throws NumberFormatException and ends the parse.
				upload.setAcciStatus(Integer.valueOf(soapItem.getPropertyAsString("acciStatus")));
			}
			if (soapItem.hasProperty("acciDecripse"))
			{
				upload.setAcciDecripse(soapItem.getPropertyAsString("acciDecripse"));
			}

			uploadList.add(upload);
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

	public List<UploadStateResponseBean> getFactoryList()
	{
		return uploadList;
	}

	public void setFactoryList(List<UploadStateResponseBean> factoryList)
	{
		this.uploadList = factoryList;
	}

	public int getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}

	public int getDowncount() {
		return downcount;
	}

	public void setDowncount(int downcount) {
		this.downcount = downcount;
	}

}
