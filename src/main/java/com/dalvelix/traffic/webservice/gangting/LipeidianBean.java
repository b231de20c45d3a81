/*
 * Serializes five strings as one ksoap2 KvmSerializable complex property: vehicle number, photo
 * content, session id, accident time and address. LipeidianRequest fills it through the named
 * setters. getProperty, getPropertyInfo and setProperty share the index order 0 to 4, and
 * getPropertyCount must return the number of indices handled. Adding a field therefore means
 * extending all four methods together.
 */
package com.dalvelix.traffic.webservice.gangting;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class LipeidianBean implements KvmSerializable
{
	protected String carNo;
	protected String photoPath;
	protected String sessionId;
	protected String acciDt;
	protected String acciAdds;
	

	@Override
	public Object getProperty(int pos) 
	{
		// Stays null for indices outside 0 to 4 and for fields not yet set.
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
			
		case 3:
			obj = acciDt;
			break;
			
		case 4:
			obj = acciAdds;
			break;

		default:
			break;
		}
		
		return obj;
	}
	
	/**
	 * Sets only type and name. Other PropertyInfo attributes keep whatever the caller passed in,
	 * and indices outside 0 to 4 leave info unchanged.
	 */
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
			
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "acciDt";
			break;
			
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "acciAdds";
			break;
			
		default:
			break;
		}
	}
	
	
	@Override
	public void setProperty(int pos, Object value) 
	{
		// value must be non-null because toString is called on it; out-of-range indices are
		// ignored.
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
		
		case 3:
			acciDt = value.toString();
			break;
		
		case 4:
			acciAdds = value.toString();
			break;
			
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() 
	{
		return 5;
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
	
	public String getAcciTime()
	{
		return acciDt;
	}
	
	public void setAcciTime(String acciTime)
	{
		this.acciDt = acciTime;
	}
	
	public String getAcciAddress()
	{
		return acciAdds;
	}
	
	public void setAcciAddress(String acciAddress)
	{
		this.acciAdds = acciAddress;
	}
}
