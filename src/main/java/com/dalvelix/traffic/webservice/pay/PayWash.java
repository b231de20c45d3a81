/*
 * Carries the four values of a payment request from the setters into ksoap2's serializer. The
 * serializer reads getPropertyCount, then calls getPropertyInfo and getProperty for each index
 * from 0 upward. The index switches in all three methods must agree, or a field added to one of
 * them goes out under the wrong name or not at all. payType is the only integer here; getProperty
 * boxes it to Integer when it is read.
 */
package com.dalvelix.traffic.webservice.pay;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the payOrder and submitPayWash operation. ksoap2 writes it as 4 fields: 0
 * "orderId", 1 "payType", 2 "price", 3 "sessionId".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class PayWash implements KvmSerializable {

	private String orderId;
	private int payType;
	private String price;
	private String sessionId;

	@Override
	public Object getProperty(int index) {
		// Indexes outside 0–3 match no case and return null.
		Object value = null;
		switch (index) {
		case 0:
			value = this.orderId;
			break;
		case 1:
			value = this.payType;
			break;
		case 2:
			value = this.price;
			break;
		case 3:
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
			info.name = "orderId";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "payType";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "price";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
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
		switch (index) {
		case 0:
			this.orderId = value.toString();
			break;
		case 1:
			// payType is parsed from the value's text, so "2" gives 2. Non-numeric text throws
			// NumberFormatException, and a null value throws NullPointerException at toString, as
			// every case here does.
			this.payType = Integer.valueOf(value.toString());
			break;
		case 2:
			this.price = value.toString();
			break;
		case 3:
			this.sessionId = value.toString();
			break;
		default:
			break;
		}
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
