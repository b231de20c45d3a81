/*
 * Carries six string slots for a direct payment request, including price, so the price goes out as
 * text rather than a number. ksoap2 reads each index below getPropertyCount through
 * getPropertyInfo and getProperty, and setProperty writes the same indexes back, so the three
 * switches must stay aligned. The setters fill the fields before sending, and any field left unset
 * returns null.
 */
package com.dalvelix.traffic.webservice.facetofacepay;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the directPayWash operation. ksoap2 writes it as 6 fields: 0 "sessionId", 1
 * "carNo", 2 "washId", 3 "price", 4 "payType", 5 "orderId".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class PayInfo implements KvmSerializable {

	private String sessionId;
	private String carNo;
	private String washId;
	private String price;
	private String payType;
	private String orderId;

	@Override
	public Object getProperty(int index) {
		// Stays null for an index outside 0 to 5.
		Object value = null;
		switch (index) {
		case 0:
			value = this.sessionId;
			break;
		case 1:
			value = this.carNo;
			break;
		case 2:
			value = this.washId;
			break;
		case 3:
			value = this.price;
			break;
		case 4:
			value = this.payType;
			break;
		case 5:
			value = this.orderId;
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
			info.name = "carNo";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "washId";
			break;
		// Price is declared a string slot, so a value such as "12.50" is sent exactly as the
		// caller formatted it.
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "price";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "payType";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "orderId";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		// There are six slots, matching cases 0 to 5 in each switch method.
		return 6;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Calls toString on value, so null throws NullPointerException.
			this.sessionId = value.toString();
			break;
		case 1:
			this.carNo = value.toString();
			break;
		case 2:
			this.washId = value.toString();
			break;
		case 3:
			this.price = value.toString();
			break;
		case 4:
			this.payType = value.toString();
			break;
		case 5:
			this.orderId = value.toString();
			break;
		default:
			// Indexes above 5 or below 0 change nothing.
			break;
		}
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public void setWashId(String washId) {
		this.washId = washId;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
