/*
 * Carries an id and a session id as the two string slots that ksoap2 reads through
 * getPropertyCount, getPropertyInfo and getProperty. setProperty writes the same slots back by
 * index, and the setters fill them before sending.
 */
package com.dalvelix.traffic.webservice.OrderDetails.carorderdetail;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the queryWashOrder operation. ksoap2 writes it as 2 fields: 0 "id", 1
 * "sessionId".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class WashOrderRequsetInfo implements KvmSerializable {

	private String id;
	private String sessionId;

	@Override
	public Object getProperty(int index) {
		// Any index other than 0 or 1 returns null.
		Object value = null;
		switch (index) {
		case 0:
			value = this.id;
			break;
		case 1:
			value = this.sessionId;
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
			info.name = "id";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		// Bounds the indexes ksoap2 asks for, so it must equal the number of cases handled in the
		// switch methods.
		return 2;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// toString needs a non-null value; a null here throws NullPointerException.
			this.id = value.toString();
			break;
		case 1:
			this.sessionId = value.toString();
			break;
		default:
			break;
		}
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
