/*
 * Holds the query parameters for the car-wash SOAP requests and exposes them to ksoap2 through
 * KvmSerializable. Nine values are addressed by index 0 to 8 in this order: carType, area, page,
 * sort, longitude, latitude, proType, sessionId, city. getProperty, getPropertyInfo and
 * setProperty must all use that same index-to-field mapping, and getPropertyCount must match it.
 * Plain getters and setters let callers fill the fields before the object is passed to a request.
 */
package com.dalvelix.traffic.webservice.Carwash;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class CarwashData implements KvmSerializable {
	private int carType = 0;
	private int area = 0;
	private int page =0;
	private int sort =0;
	/**
	 * String fields start empty rather than null, so getProperty returns a non-null string for
	 * them unless a setter stores null.
	 */
	private String longitude="";
	private String latitude="";
	/**
	 * proType starts at 1, while every other int field starts at 0.
	 */
	private int proType = 1;
	private String sessionId="";
	private String city="";
	
	public CarwashData(){
		
	}

	@Override
	public Object getProperty(int index) {
		// An index outside 0 to 8 falls to the default branch and returns null.
		Object val = null;
		switch (index) {
		case 0:
			val = carType;
			break;
		case 1:
			val = area;
			break;
		case 2:
			val = page;
			break;
		case 3:
			val = sort;
			break;
		case 4:
			val = longitude;
			break;
		case 5:
			val = latitude;
			break;
		case 6:
			val = proType;
			break;
		case 7:
			val = sessionId;
			break;
		case 8:
			val = city;
			break;		
		default:
			break;
		}
		return val;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in the three switches; adding a field means adding a case
		// to each switch and raising this count.
		return 9;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index){
		case 0:
			// Int fields are declared as INTEGER_CLASS and text fields as STRING_CLASS, matching
			// the value types that getProperty returns.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "carType";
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
			info.name = "city";
			break;				
		// An unknown index leaves the PropertyInfo untouched.
		default:
			break;			
		}

	}

	@Override
	public void setProperty(int index, Object val) {
		switch(index){
		case 0:
			// Parses via toString, so both the Integer 3 and the String "3" set carType to 3;
			// non-numeric text throws NumberFormatException, and a null val throws
			// NullPointerException.
			carType = Integer.parseInt(val.toString());
			break;
		case 1:
			area =Integer.parseInt(val.toString());
			break;
		case 2:
			page = Integer.parseInt(val.toString());
			break;
		case 3:
			sort = Integer.parseInt(val.toString());
			break;
		case 4:
			longitude = val.toString();
			break;	
		case 5:
			latitude = val.toString();
			break;
		case 6:
			proType = Integer.parseInt(val.toString());
			break;
		case 7:
			sessionId = val.toString();
			break;
		case 8:
			city = val.toString();
			break;			
		default:
			break;
		}
	}

	public int getCarType() {
		return carType;
	}

	public void setCarType(int carType) {
		this.carType = carType;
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
	 * These accessors are spelled "Longtitude" but read and write the longitude field, which is
	 * serialized under the name "longitude" at index 4.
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
