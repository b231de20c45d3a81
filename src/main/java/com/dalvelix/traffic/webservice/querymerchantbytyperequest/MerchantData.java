/*
 * Holds the query parameters for queryMerchantByType and lets ksoap2 serialize them as ten indexed
 * properties. getProperty, getPropertyInfo and setProperty share one index map from 0 to 9, and
 * getPropertyCount reports 10. As a result, ksoap2 writes each field under the name set in
 * getPropertyInfo. Plain getters and setters fill the fields before the object is handed to
 * QueryMerchantByTypeRequest.
 */
package com.dalvelix.traffic.webservice.querymerchantbytyperequest;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class MerchantData implements KvmSerializable {

    /**
     * Has no initializer, so it is null until set, while the other string fields start empty.
     */
    private String decorateType;
    
    /**
     * Serialized under the name merType, but read and written through getCarType and setCarType.
     */
    private int merType=0;
    
    private int area=0 ;
    
    private int page=0;
    
    private int sort=0;
    
    private String longitude="";
    
    private String latitude="";
    
    /**
     * Defaults to 1, while the other integer fields default to 0.
     */
    private int proType=1;
    
    private String sessionId="";
    
    private String city="";

	/**
	 * Index order must match getPropertyInfo and setProperty. For example, index 4 returns
	 * longitude, which getPropertyInfo names longitude with a string type. Integers are boxed on
	 * return, and an index outside 0 to 9 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		Object object = null;
        switch (index) {
        case 0:
            object = merType;
            break;
        case 1:
        	 object = area;
            break;
        case 2:
        	 object = page;
            break;
        case 3:
        	 object = sort;
            break;
        case 4:
        	 object = longitude;
            break;
        case 5:
        	 object = latitude;
            break;
        case 6:
        	 object = proType;
            break;
        case 7:
        	 object = sessionId;
            break;
        case 8:
        	 object = decorateType;
            break;
        case 9:
       	 	object = city;
            break;
        default:
            break;
		}
        return object;
	}

	@Override
	public int getPropertyCount() {
		return 10;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "merType";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "area";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "page";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sort";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "longitude";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "latitude";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "proType";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "decorateType";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "city";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			merType = Integer.parseInt(value.toString());
			break;
		case 1:
			area = Integer.parseInt(value.toString());
			break;
		case 2:
			page = Integer.parseInt(value.toString());
			break;
		case 3:
			sort = Integer.parseInt(value.toString());
			break;
		case 4:
			longitude = value.toString();
			break;
		case 5:
			latitude = value.toString();
			break;
		case 6:
			proType = Integer.parseInt(value.toString());
			break;
		case 7:
			sessionId = value.toString();
			break;
		case 8:
			decorateType = value.toString();
			break;
		case 9:
			city = value.toString();
			break;
		default:
			break;
		}
	}

	public String getDecorateType() {
		return decorateType;
	}

	public void setDecorateType(String decorateType) {
		this.decorateType = decorateType;
	}

	public int getCarType() {
		return merType;
	}

	public void setCarType(int carType) {
		this.merType = carType;
	}

	public int getArea() {
		return area;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * Spelled longtitude in the accessor names, but backs the longitude field serialized at index
	 * 4.
	 */
	public String getLongtitude() {
		return longitude;
	}

	public void setLongtitude(String longtitude) {
		this.longitude = longtitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public int getProType() {
		return proType;
	}

	public void setProType(int proType) {
		this.proType = proType;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
	
}
