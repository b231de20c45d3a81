/*
 * Request payload for the merchant-location query, exposed to ksoap2 through the KvmSerializable
 * index protocol: getPropertyCount, getPropertyInfo and getProperty describe three fields by
 * position, and setProperty writes them back from values of any type. Index 0 is area, 1 is mType
 * and 2 is sessionId. All four methods must keep this order, because the serializer pairs the name
 * from getPropertyInfo with the value from getProperty at the same index.
 */
package com.dalvelix.traffic.webservice.mapbuslist;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class MapQueryMerchantInfo implements KvmSerializable{

	protected int area;
    protected int mType;
    protected String sessionId;

	@Override
	public Object getProperty(int arg0) {
		Object ret = null;
        // Indices outside 0..2 fall through and return null.
        switch(arg0){
        case 0:
            ret = area;
            break;
        case 1:
            ret = mType;
            break;
        case 2:
            ret = sessionId;
            break;
        }
        return ret;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo propertyInfo) {
		  switch(arg0){
          case 0:
              propertyInfo.type = PropertyInfo.INTEGER_CLASS;
              propertyInfo.name = "area";
              break;
          case 1:
              propertyInfo.type = PropertyInfo.INTEGER_CLASS;
              propertyInfo.name = "mType";
              break;
          case 2:
              propertyInfo.type = PropertyInfo.STRING_CLASS;
              propertyInfo.name = "sessionId";
              break;
          }

	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		  switch(arg0){
          case 0:
              // Parses through toString, so both the string "12" and the Integer 12 set area to
              // 12. A null value throws NullPointerException, and non-numeric text throws
              // NumberFormatException.
              area = Integer.valueOf(arg1.toString());
              break;
          case 1:
              mType = Integer.valueOf(arg1.toString());
              break;
          case 2:
              sessionId = arg1.toString();
              break;
          }

	}

	public int getArea() {
		return area;
	}

	public void setArea(int area) {
		this.area = area;
	}
	

    public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}


	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
