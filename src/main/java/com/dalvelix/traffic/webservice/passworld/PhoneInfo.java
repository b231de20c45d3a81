/*
 * Single-field payload carrying a phone number as a string, exposed to ksoap2 as property index 0
 * named phoneNumber. Any other index returns null from getProperty and is ignored by
 * getPropertyInfo and setProperty.
 */
package com.dalvelix.traffic.webservice.passworld;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class PhoneInfo implements KvmSerializable {

	protected String phoneNumber;

	@Override
	public Object getProperty(int arg0) {
		Object ret = null;
		switch (arg0) {
		case 0:
			ret = phoneNumber;
			break;
		}
		return ret;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) {
		switch (arg0) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "phoneNumber";
			break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		switch (arg0) {
		case 0:
			// A null value throws NullPointerException from toString.
			phoneNumber = arg1.toString();
			break;
		}
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNo) {
		this.phoneNumber = phoneNo;
	}

}
