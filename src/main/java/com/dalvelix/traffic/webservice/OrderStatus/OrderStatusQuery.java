/*
 * Carries an order id and a session id as the two string slots that ksoap2 reads by index through
 * getPropertyCount, getPropertyInfo and getProperty. setProperty writes the same indexes, and the
 * setters fill the fields before the request is sent.
 */
package com.dalvelix.traffic.webservice.OrderStatus;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the queryOrderStatus operation. ksoap2 writes it as 2 fields: 0 "orderId", 1
 * "sessionId".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class OrderStatusQuery implements KvmSerializable {

	private String orderId;
	private String sessionId;

	@Override
	public Object getProperty(int index) {
		// Returns null for any index other than 0 or 1, and for a slot whose setter was never
		// called.
		Object value = null;
		switch (index) {
		case 0:
			value = this.orderId;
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
		// Unknown indexes leave info as passed in.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "orderId";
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
		return 2;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// value must not be null, since toString is called on it.
			this.orderId = value.toString();
			break;
		case 1:
			this.sessionId = value.toString();
			break;
		default:
			break;
		}
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
