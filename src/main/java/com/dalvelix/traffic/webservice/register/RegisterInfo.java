/*
 * Holds the five values of a registration request and exposes them to ksoap2 by index. The
 * serializer asks getPropertyCount for 5, then getPropertyInfo for each slot's name and type, and
 * getProperty for its value. All five slots are strings, so each is described as STRING_CLASS. The
 * index order in the three switches and the count must change together, or a value is sent under
 * another slot's name.
 */
package com.dalvelix.traffic.webservice.register;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the register operation. ksoap2 writes it as 5 fields: 0 "phoneNo", 1 "password",
 * 2 "name", 3 "inviteId", 4 "source".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class RegisterInfo implements KvmSerializable {

	private String phoneNo;
	private String password;
	private String name;
	private String inviteId;
	private String source;

	@Override
	public Object getProperty(int index) {
		// Indexes outside 0–4 match no case and return null.
		Object value = null;
		switch (index) {
		case 0:
			value = this.phoneNo;
			break;
		case 1:
			value = this.password;
			break;
		case 2:
			value = this.name;
			break;
		case 3:
			value = this.inviteId;
			break;
		case 4:
			value = this.source;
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
			info.name = "phoneNo";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "password";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "name";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "inviteId";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "source";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Each case stores value.toString(), so a number passed as value is kept as its text. A
		// null value throws NullPointerException, and an unknown index leaves every field
		// unchanged.
		switch (index) {
		case 0:
			this.phoneNo = value.toString();
			break;
		case 1:
			this.password = value.toString();
			break;
		case 2:
			this.name = value.toString();
			break;
		case 3:
			this.inviteId = value.toString();
			break;
		case 4:
			this.source = value.toString();
			break;
		default:
			break;
		}
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setInviteId(String inviteId) {
		this.inviteId = inviteId;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
