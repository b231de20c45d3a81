/*
 * Serializes an order-details query as four ksoap2 properties in the fixed order id, type, deep,
 * sessionId. getProperty, getPropertyInfo and setProperty share that numbering, so inserting a
 * field means renumbering all three switches and the count together. type and deep are ints
 * declared as INTEGER_CLASS, so they go out as numbers rather than strings.
 */
package com.dalvebex.webservice.order.details;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Body of a queryOrderDetails call (OrderDetailsRequest). The element names are those of the
 * dalvelix variant of the same call: id, type, deep, sessionId.
 */
public class OrderDetailsInfo implements KvmSerializable {

	private String id;
	private int type;
	private int deep;
	private String sessionid;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return id;
		case 1:
			// The int is boxed to an Integer here, which matches the INTEGER_CLASS type declared
			// for index 1.
			return type;
		case 2:
			return deep;
		case 3:
			return sessionid;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Four, one per case 0 to 3; any other index gets null from getProperty and no name from
		// getPropertyInfo.
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "id";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "type";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "deep";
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
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			id = value.toString();
			break;
		case 1:
			// Accepts any value whose text is an integer, for example "2" or Integer 2; any other
			// text throws NumberFormatException.
			type = Integer.parseInt(value.toString());
			break;
		case 2:
			deep = Integer.parseInt(value.toString());
			break;
		case 3:
			sessionid = value.toString();
			break;
		default:
			break;
		}
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDeep(int deep) {
		this.deep = deep;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
