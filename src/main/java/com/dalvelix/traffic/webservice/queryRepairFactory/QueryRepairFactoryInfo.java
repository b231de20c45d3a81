/*
 * Holds the four queryRepairFactory request values and hands them to ksoap2 by index:
 * getPropertyCount gives 4, getPropertyInfo names each slot and getProperty returns its value.
 * Every slot is a String, including longitude and latitude. Coordinates therefore travel as text
 * exactly as the caller formatted them, and no number conversion happens in this class.
 */
package com.dalvelix.traffic.webservice.queryRepairFactory;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the queryRepairFactory operation. ksoap2 writes it as 4 fields: 0 "sessionId", 1
 * "keyword", 2 "longitude", 3 "latitude".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class QueryRepairFactoryInfo implements KvmSerializable {

	private String sessionId;
	private String keyword;
	private String longitude;
	private String latitude;

	@Override
	public Object getProperty(int index) {
		// An index outside 0–3 matches no case and yields null.
		Object value = null;
		switch (index) {
		case 0:
			value = this.sessionId;
			break;
		case 1:
			value = this.keyword;
			break;
		case 2:
			value = this.longitude;
			break;
		case 3:
			value = this.latitude;
			break;
		}
		return value;
	}

	@Override
	public void getPropertyInfo(int index,
			@SuppressWarnings("rawtypes") Hashtable table, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "keyword";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "longitude";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "latitude";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Each case stores value.toString(), so a non-string value such as a Double 120.5 is kept
		// as the text "120.5". A null value throws NullPointerException, and an unknown index
		// changes nothing.
		switch (index) {
		case 0:
			this.sessionId = value.toString();
			break;
		case 1:
			this.keyword = value.toString();
			break;
		case 2:
			this.longitude = value.toString();
			break;
		case 3:
			this.latitude = value.toString();
			break;
		default:
			break;
		}
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

}
