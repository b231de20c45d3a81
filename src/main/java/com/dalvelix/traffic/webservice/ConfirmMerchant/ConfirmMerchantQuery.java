/*
 * Exposes three fields to ksoap2 by index: getPropertyCount gives the count, getPropertyInfo names
 * and types each index, getProperty reads a value and setProperty writes one. Callers fill it
 * through the setters before it goes into the request.
 */
package com.dalvelix.traffic.webservice.ConfirmMerchant;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the confirmMerchantTaken operation. ksoap2 writes it as 3 fields: 0 "mid", 1
 * "orderId", 2 "price".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class ConfirmMerchantQuery implements KvmSerializable {

	private int mid;
	private String orderId;
	private String price;

	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
		case 0:
			// mid is boxed to an Integer, which matches INTEGER_CLASS in getPropertyInfo.
			value = this.mid;
			break;
		case 1:
			value = this.orderId;
			break;
		case 2:
			value = this.price;
			break;
		}
		// An index outside 0 to 2 yields null.
		return value;
	}

	@Override
	public void getPropertyInfo(int index,
			@SuppressWarnings("rawtypes") Hashtable table, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "mid";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "orderId";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "price";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in the three switches.
		return 3;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Parses the text form of the value: a non-numeric value throws NumberFormatException,
			// and a null value throws NullPointerException.
			this.mid = Integer.valueOf(value.toString());
			break;
		case 1:
			this.orderId = value.toString();
			break;
		case 2:
			this.price = value.toString();
			break;
		default:
			break;
		}
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
