/*
 * Holds five strings that ksoap2 reads back by index. getPropertyCount bounds the indexes,
 * getPropertyInfo gives each slot its name and string type, and getProperty returns the value in
 * that slot. setProperty fills the same slots when ksoap2 maps data onto the object. Callers fill
 * the fields through the setters before the request is sent, and getProperty returns null for any
 * field left unset.
 */
package com.dalvelix.traffic.webservice.MerchantTaken;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the listMerchantTaken operation. ksoap2 writes it as 5 fields: 0 "mids", 1
 * "orderId", 2 "sessionId", 3 "latitude", 4 "longitude".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class MerchantTakenQuery implements KvmSerializable {

	private String mids;
	private String orderId;
	private String sessionId;
	private String latitude;
	private String longitude;

	@Override
	public Object getProperty(int index) {
		// Stays null for an index outside 0 to 4, so an out-of-range index yields null rather than
		// an exception.
		Object value = null;
		switch (index) {
		case 0:
			value = this.mids;
			break;
		case 1:
			value = this.orderId;
			break;
		case 2:
			value = this.sessionId;
			break;
		case 3:
			value = this.latitude;
			break;
		case 4:
			value = this.longitude;
			break;
		}
		return value;
	}

	@Override
	public void getPropertyInfo(int index,
			@SuppressWarnings("rawtypes") Hashtable table, PropertyInfo info) {
		// An index outside 0 to 4 falls to default and leaves info as it was passed in.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mids";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "orderId";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "latitude";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "longitude";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		// Must match the number of cases in the three switch methods; raising it without adding
		// cases makes the new indexes read as null and unnamed.
		return 5;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// value must be non-null, because toString on null throws NullPointerException; any
			// other object is stored as its text.
			this.mids = value.toString();
			break;
		case 1:
			this.orderId = value.toString();
			break;
		case 2:
			this.sessionId = value.toString();
			break;
		case 3:
			this.latitude = value.toString();
			break;
		case 4:
			this.longitude = value.toString();
			break;
		default:
			break;
		}
	}

	public void setMids(String mids) {
		this.mids = mids;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
