/*
 * Holds the search filters for the store-list query and exposes them to ksoap2 as six indexed
 * properties: carType, area, sort, longitude, latitude and page, in that order. ksoap2 calls
 * getPropertyCount, getPropertyInfo and getProperty to write the fields, and setProperty to fill
 * them when reading. Each index must name the same field in all four methods.
 */
package com.dalvelix.traffic.webservice.WashList;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class WashListInfo implements KvmSerializable {
	private int carType; // 车辆类型
	private int area; // 门店位置
	private int sort; // 排序
	private String longitude; // 当前地址 -- longitude
	private String latitude; // 当前地址 -- latitude
	private int page; // 分页

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			// int fields come back autoboxed as Integer, and an index outside 0 to 5 gives null.
			return carType;
		case 1:
			return area;
		case 2:
			return sort;
		case 3:
			return longitude;
		case 4:
			return latitude;
		case 5:
			return page;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled below. Otherwise extra indexes read as null, or
		// fields are left out.
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Indexes outside 0 to 5 leave info unchanged.
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "carType";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "area";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sort";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "longitude";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "latitude";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "page";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Values are parsed from their text form. Non-numeric text throws
			// NumberFormatException, and a null value throws NullPointerException.
			carType = Integer.parseInt(value.toString());
			break;
		case 1:
			area = Integer.parseInt(value.toString());
			break;
		case 2:
			sort = Integer.parseInt(value.toString());
			break;
		case 3:
			longitude = value.toString();
			break;
		case 4:
			latitude = value.toString();
			break;
		case 5:
			page = Integer.parseInt(value.toString());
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

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}


	public String getLongtitude() {
		return longitude;
	}

	public void setLongtitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
	
	
}
