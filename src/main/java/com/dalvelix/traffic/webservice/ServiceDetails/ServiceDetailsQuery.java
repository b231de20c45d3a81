/*
 * Sends one integer, mid, as the single ksoap2 slot. getPropertyInfo types index 0 as an integer,
 * getProperty autoboxes the int, and setProperty parses incoming text back to an int.
 */
package com.dalvelix.traffic.webservice.ServiceDetails;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the queryServiceDetails operation. ksoap2 writes it as 1 field: 0 "mid".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class ServiceDetailsQuery implements KvmSerializable {

	private int mid;

	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
		case 0:
			// An unset mid goes out as 0, not null, because the field is a primitive.
			value = this.mid;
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
			info.name = "mid";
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
			// Non-numeric text throws NumberFormatException, and a null value throws
			// NullPointerException.
			this.mid = Integer.valueOf(value.toString());
			break;
		default:
			break;
		}
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

}
