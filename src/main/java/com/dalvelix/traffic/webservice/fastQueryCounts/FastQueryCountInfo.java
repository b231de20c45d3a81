/*
 * Sends a single string slot, carNo, at index 0. A getPropertyCount of 1 limits ksoap2 to that
 * slot, and setProperty stores any incoming object's text.
 */
package com.dalvelix.traffic.webservice.fastQueryCounts;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the findAcciCount operation. ksoap2 writes it as 1 field: 0 "carNo".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class FastQueryCountInfo implements KvmSerializable {

	private String carNo;

	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
		case 0:
			// Null until setCarNo or setProperty runs.
			value = this.carNo;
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
			info.name = "carNo";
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
			// A null value throws NullPointerException from toString.
			this.carNo = value.toString();
			break;
		default:
			break;
		}
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

}
