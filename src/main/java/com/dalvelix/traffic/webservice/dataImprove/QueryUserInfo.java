/*
 * Sends only the session id, as the single string slot at index 0. A getPropertyCount of 1 keeps
 * ksoap2 to that index, and setProperty writes it back from any object's text.
 */
package com.dalvelix.traffic.webservice.dataImprove;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the queryUserInfo operation. ksoap2 writes it as 1 field: 0 "sessionId".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class QueryUserInfo implements KvmSerializable {

	private String sessionId;

	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
		case 0:
			// Returns null if the session id was never set or the index is not 0.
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
			info.name = "sessionId";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// A null value throws NullPointerException here.
			this.sessionId = value.toString();
			break;
		default:
			break;
		}
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
