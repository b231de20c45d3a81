/*
 * Exposes price, orderId and sessionid to ksoap2's KvmSerializable writer as three indexed string
 * properties. The serializer walks indices 0 to getPropertyCount()-1, taking each element's name
 * and type from getPropertyInfo and its value from getProperty. The three switches must agree
 * index by index, and the setters must run before the envelope is written.
 */
package com.dalvebex.webservice.order.confirm;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Body of a confirmOrderPrice call (OrderConfirmRequest): the merchant's price for an order.
 * The price travels as the text the merchant typed.
 */
public class OrderConfirmInfo implements KvmSerializable {

	private String price;
	private String orderId;
	private String sessionid;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return price;
		case 1:
			return orderId;
		case 2:
			return sessionid;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases above; a smaller count drops the last properties from the
		// body.
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "price";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "orderId";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			// The element is named sessionId even though the field is sessionid; the server sees
			// only this name.
			info.name = "sessionId";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Each index stores the value's text, so a null value makes toString throw
			// NullPointerException.
			price = value.toString();
			break;
		case 1:
			orderId = value.toString();
			break;
		case 2:
			sessionid = value.toString();
			break;
		default:
			break;
		}
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
