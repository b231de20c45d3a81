/*
 * Holds the three values of an order operation request: the integer operateId and the strings
 * orderId and sessionId. ksoap2 reads them by index through getPropertyCount, getPropertyInfo and
 * getProperty. The switch order in those methods and the count of 3 must stay in step, or a value
 * goes out under another slot's name.
 */
package com.dalvelix.traffic.webservice.status;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the orderOperate operation. ksoap2 writes it as 3 fields: 0 "operateId", 1
 * "orderId", 2 "sessionId".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class OrderStatusInfo implements KvmSerializable {

	private int operateId;
	private String orderId;
	private String sessionId;

	@Override
	public Object getProperty(int index) {
		// An index outside 0–2 matches no case and returns null.
		Object value = null;
		switch (index) {
		case 0:
			value = this.operateId;
			break;
		case 1:
			value = this.orderId;
			break;
		case 2:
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
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "operateId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "orderId";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// operateId is parsed from the value's text, so "1" gives 1. Non-numeric text throws
			// NumberFormatException, and a null value throws NullPointerException.
			this.operateId = Integer.valueOf(value.toString());
			break;
		case 1:
			this.orderId = value.toString();
			break;
		case 2:
			this.sessionId = value.toString();
			break;
		default:
			break;
		}
	}

	public void setOperateId(int operateId) {
		this.operateId = operateId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
