/*
 * Carries username and password as two string slots that ksoap2 reads by index. getPropertyInfo
 * gives each slot its name, getProperty gives its value, and setProperty fills the slots from any
 * object's text.
 */
package com.dalvelix.traffic.webservice.login;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the login operation. ksoap2 writes it as 2 fields: 0 "username", 1 "password".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class LoginUser implements KvmSerializable {

	private String username;
	private String password;

	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
		case 0:
			value = this.username;
			break;
		case 1:
			// The password is returned as stored, and this class makes no change to it.
			value = this.password;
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
			info.name = "username";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "password";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		// There are two slots, matching cases 0 and 1 in each switch.
		return 2;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// value must be non-null, because toString on null throws NullPointerException.
			this.username = value.toString();
			break;
		case 1:
			this.password = value.toString();
			break;
		default:
			break;
		}
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
