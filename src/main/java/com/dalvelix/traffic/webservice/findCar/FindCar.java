/*
 * Sends a session id as a string slot at index 0 and an id as an integer slot at index 1.
 * getProperty boxes the int, and setProperty parses it back from text, so the two slots behave
 * differently when unset and on bad input.
 */
package com.dalvelix.traffic.webservice.findCar;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the findCar operation. ksoap2 writes it as 2 fields: 0 "sessionId", 1 "id".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class FindCar implements KvmSerializable {

	private String sessionId;
	private int id;

	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
		case 0:
			value = this.sessionId;
			break;
		case 1:
			// An unset id reads as 0, while an unset session id reads as null.
			value = this.id;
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
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "id";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			this.sessionId = value.toString();
			break;
		case 1:
			// Text like "5" becomes 5, and other text throws NumberFormatException.
			this.id = Integer.valueOf(value.toString());
			break;
		default:
			break;
		}
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setId(int id) {
		this.id = id;
	}

}
