/*
 * Packs an order operation into four ksoap2 properties: operateId as a number, then orderId,
 * sessionId and code as strings, in that index order. The serializer walks indices 0 to 3, naming
 * each element from getPropertyInfo and taking its value from getProperty. All three switches and
 * the count share this numbering.
 */
package com.dalvebex.webservice.order.status;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Body of an orderOperate call sent by com.dalvebex's OrderStatusRequest: the order, the target
 * status and, for status 9, the verification code the customer received ("" otherwise).
 */
public class OrderStatusInfo implements KvmSerializable {

	/**
	 * Target status, sent as operateId; it stays 0 if setOperateId is never called.
	 */
	private int operateId;
	private String orderId;
	private String sessionId;
	private String code;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return operateId;
		case 1:
			return orderId;
		case 2:
			return sessionId;
		case 3:
			return code;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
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
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			// code is one of the four counted properties, so it is part of every body; when the
			// caller passes "" the element goes out empty.
			info.name = "code";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Parses the value's text with Integer.parseInt, so "9" gives 9 and non-numeric text
			// throws NumberFormatException.
			operateId = Integer.parseInt(value.toString());
			break;
		case 1:
			orderId = value.toString();
			break;
		case 2:
			sessionId = value.toString();
			break;
		case 3:
			code = value.toString();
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

	public void setCode(String code) {
		this.code = code;
	}
}
