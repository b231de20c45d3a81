/*
 * Wraps a vehicle number, photo content and session id as a ksoap2 KvmSerializable, so they can be
 * added to a SOAP request as one complex property. GangtingRequest fills it through the named
 * setters. getPropertyCount, getPropertyInfo, getProperty and setProperty share one index order, 0
 * to 2. That order fixes the element names and the sequence in which they are serialized.
 */
package com.dalvelix.traffic.webservice.gangting;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GangtingBean implements KvmSerializable
{
	protected String carNo;
	protected String photoPath;
	protected String sessionId;
	
	@Override
	public Object getProperty(int pos) 
	{
		// Stays null for indices outside 0 to 2 and for fields that were never set.
		Object obj = null;
		
		switch (pos) 
		{
		case 0:
			obj = carNo;
			break;
			
		case 1:
			obj = photoPath;
			break;
			
		case 2:
			obj = sessionId;
			break;

		default:
			break;
		}
		
		return obj;
	}
	
	@Override
	public void getPropertyInfo(int pos, Hashtable table, PropertyInfo info)
	{
		switch (pos) 
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "carNo";
			break;
			
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "photoPath";
			break;
			
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
			break;
			
		default:
			break;
		}
	}
	
	
	@Override
	public void setProperty(int pos, Object value) 
	{
		// value must be non-null because toString is called on it; unknown indices are ignored.
		switch (pos) 
		{
		case 0:
			carNo = value.toString();
			break;

		case 1:
			photoPath = value.toString();
			break;
			
		case 2:
			sessionId = value.toString();
			break;
			
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() 
	{
		return 3;
	}
	
	public String getCarno() 
	{
		return carNo;
	}

	public void setCarno(String carno) 
	{
		this.carNo = carno;
	}

	public String getImage()
	{
		return photoPath;
	}

	public void setImage(String image) 
	{
		this.photoPath = image;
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
