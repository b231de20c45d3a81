/*
 * Sends one integer code as the only ksoap2 slot. getPropertyInfo types it as an integer,
 * getProperty returns it boxed, and setProperty parses text back into it.
 */
package com.dalvelix.traffic.webservice.carbrand;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the queryCarTreeChild operation. ksoap2 writes it as 1 field: 0 "code".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class CarBrandRequestBrand implements KvmSerializable {

	private int code;

	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
		case 0:
			// A code that was never set goes out as 0.
			value = this.code;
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
			info.name = "code";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		// There is one slot only, so ksoap2 never asks for an index above 0.
		return 1;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Parses the text of value, so non-numeric text throws NumberFormatException.
			this.code = Integer.valueOf(value.toString());
			break;
		default:
			break;
		}
	}

	public void setCode(int code) {
		this.code = code;
	}

}
