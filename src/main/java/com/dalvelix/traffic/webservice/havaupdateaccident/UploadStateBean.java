/*
 * Carries the two request fields, a page number and a session id, for the findUploadState call.
 * ksoap2 reads them through the KvmSerializable index methods: index 0 is page and index 1 is
 * sessionId in getProperty, getPropertyInfo and setProperty alike. Those three switches and
 * getPropertyCount must therefore change together.
 */
package com.dalvelix.traffic.webservice.havaupdateaccident;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class UploadStateBean implements KvmSerializable
{
	protected int page;// 页数
    protected String sessionId;
	
	@Override
	public Object getProperty(int index)
	{
	    Object result = null;
	    switch (index)
	    {
	        case 0:
	        	result = page;
	            break;

	        case 1:
	        	result = sessionId;
	            break;
	    }
	    return result;
	}

	/**
	 * Any index other than 0 or 1 leaves info untouched. getProperty then returns null, and
	 * setProperty ignores the value.
	 */
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info)
	{
	    switch (index)
		{
	        case 0:
	            info.type = PropertyInfo.INTEGER_CLASS;
	            info.name = "page";
	            break;
	
	        case 1:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "sessionId";
	            break;
	    }
	}

	public void setProperty(int index, Object value)
	{
	    switch (index)
		{
	        case 0:
	        	// Text that is not an integer, such as "2a", throws NumberFormatException here.
	        	page = Integer.valueOf(value.toString());
	            break;

	        case 1:
	        	sessionId = value.toString();
	            break;
	    }
	}

	public int getPropertyCount()
	{
	    return 2;
	}

	/**
	 * Reads and writes page, the same field served at index 0.
	 */
	public int getMid()
	{
		return page;
	}

	public void setMid(int page)
	{
		this.page = page;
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
