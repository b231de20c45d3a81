/*
 * Carries the filter of an order-list query to ksoap2 as five indexed properties: status and type
 * as ints, the car number, the page number and the session. Index i means the same field in
 * getProperty, getPropertyInfo and setProperty, and getPropertyCount bounds the indices the
 * serializer visits, so all four must change together. It only holds outgoing query data and
 * parses nothing.
 */
package com.dalvebex.webservice.order;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Body of a queryMyOrders call (MineOrderRequest), sent as the single child named after the method.
 * Written in the order status, type, carNo, page, sessionId.
 */
public class queryMyOrdersResponse implements KvmSerializable {

	private int status;
	private int type;
	private String carNo;
	/**
	 * Page of the requested list. Like status and type it stays 0 when its setter is not called,
	 * because ints default to 0.
	 */
	private int page;
	private String sessionId;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return status;
		case 1:
			return type;
		case 2:
			return carNo;
		case 3:
			return page;
		case 4:
			return sessionId;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Five, one per case 0 to 4, so sessionId at index 4 is written last.
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "status";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "type";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "carNo";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "page";
			break;
		case 4:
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
			// Parses the value's text with Integer.parseInt, so "3" and Integer 3 both give 3;
			// non-numeric text throws NumberFormatException.
			status = Integer.parseInt(value.toString());
			break;
		case 1:
			type = Integer.parseInt(value.toString());
			break;
		case 2:
			carNo = value.toString();
			break;
		case 3:
			page = Integer.parseInt(value.toString());
			break;
		case 4:
			sessionId = value.toString();
			break;
		default:
			break;
		}
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
