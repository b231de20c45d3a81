/*
 * Carries two strings and two ints as the ksoap2 slots for the order details request.
 * getPropertyInfo marks slots 2 and 3 as integers and the others as strings, and getProperty,
 * setProperty and getPropertyCount use the same indexes. Because deep and type are primitive ints,
 * they go out as 0 when never set, while the string slots stay null.
 */
package com.dalvelix.traffic.webservice.OrderDetails.orderdetail;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the queryOrderDetails operation. ksoap2 writes it as 4 fields: 0 "id", 1
 * "sessionId", 2 "deep", 3 "type".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class OrderDetailsQuery implements KvmSerializable {

	private String id;
	private String sessionId;
	private int deep;
	private int type;

	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
		case 0:
			value = this.id;
			break;
		case 1:
			value = this.sessionId;
			break;
		case 2:
			// The int is autoboxed to an Integer, which matches the INTEGER_CLASS type declared
			// for this slot.
			value = this.deep;
			break;
		case 3:
			value = this.type;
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
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "deep";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "type";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		// Matches the four cases, so a new slot needs a case in all three switch methods and a
		// higher count.
		return 4;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			this.id = value.toString();
			break;
		case 1:
			this.sessionId = value.toString();
			break;
		case 2:
			// Parses the value's text, so 7 or "7" both store 7. Non-numeric text such as "abc"
			// throws NumberFormatException, and a null value throws NullPointerException.
			this.deep = Integer.valueOf(value.toString());
			break;
		case 3:
			this.type = Integer.valueOf(value.toString());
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

	public void setDeep(int deep) {
		this.deep = deep;
	}

	public void setType(int type) {
		this.type = type;
	}

}
