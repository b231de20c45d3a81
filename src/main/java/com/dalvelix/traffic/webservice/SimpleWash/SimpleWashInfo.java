/*
 * Sends one integer id as the only ksoap2 slot. getPropertyCount returns 1, so ksoap2 reads only
 * index 0, which getPropertyInfo types as an integer and getProperty returns.
 */
package com.dalvelix.traffic.webservice.SimpleWash;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the querySimpleWash operation. ksoap2 writes it as 1 field: 0 "id".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class SimpleWashInfo implements KvmSerializable {

	private int id;

	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
		case 0:
			// Autoboxed, so an id that was never set reads as 0.
			value = this.id;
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
			info.name = "id";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Text such as "12" parses to 12. Other text throws NumberFormatException, and null
			// throws NullPointerException.
			this.id = Integer.valueOf(value.toString());
			break;
		default:
			break;
		}
	}

	public void setId(int id) {
		this.id = id;
	}

}
