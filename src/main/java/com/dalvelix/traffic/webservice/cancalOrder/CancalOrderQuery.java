package com.dalvelix.traffic.webservice.cancalOrder;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the cancalOrder operation. ksoap2 writes it as 1 field: 0 "id".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class CancalOrderQuery implements KvmSerializable {

	private String id;

	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
		case 0:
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
			info.type = PropertyInfo.STRING_CLASS;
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
			this.id = value.toString();
			break;
		default:
			break;
		}
	}

	public void setId(String id) {
		this.id = id;
	}

}
