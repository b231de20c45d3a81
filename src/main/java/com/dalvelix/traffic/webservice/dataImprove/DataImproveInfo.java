/*
 * Carries nine string slots of a user's profile for ksoap2, which reads each index below
 * getPropertyCount through getPropertyInfo for the name and getProperty for the value. The three
 * switch methods must stay aligned: the index that names a slot in getPropertyInfo must return the
 * same field in getProperty and set it in setProperty. If they drift apart, one field's data is
 * sent under another field's name. Each field is filled through its setter, and a field left unset
 * is returned as null.
 */
package com.dalvelix.traffic.webservice.dataImprove;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the dataImprove operation. ksoap2 writes it as 9 fields: 0 "sessionId", 1
 * "userId", 2 "nickName", 3 "sex", 4 "cardNo", 5 "carNo", 6 "address", 7 "phoneNo", 8
 * "emailAddress".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class DataImproveInfo implements KvmSerializable {

	private String sessionId;
	private String userId;
	private String nickName;
	private String sex;
	private String cardNo;
	private String carNo;
	private String address;
	private String phoneNo;
	private String emailAddress;

	@Override
	public Object getProperty(int index) {
		// Stays null for an index outside 0 to 8.
		Object value = null;
		switch (index) {
		case 0:
			value = this.sessionId;
			break;
		case 1:
			value = this.userId;
			break;
		case 2:
			value = this.nickName;
			break;
		case 3:
			value = this.sex;
			break;
		case 4:
			value = this.cardNo;
			break;
		case 5:
			value = this.carNo;
			break;
		case 6:
			value = this.address;
			break;
		case 7:
			value = this.phoneNo;
			break;
		case 8:
			value = this.emailAddress;
			break;
		}
		return value;
	}

	@Override
	public void getPropertyInfo(int index,
			@SuppressWarnings("rawtypes") Hashtable table, PropertyInfo info) {
		// Each case sets both type and name. Every slot here is a string, so a new non-string slot
		// would need its own type.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userId";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "nickName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sex";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cardNo";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "carNo";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "address";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "phoneNo";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "emailAddress";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		// Equals the number of cases in the switch methods, so a tenth field needs a case in each
		// of them and 10 here.
		return 9;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Stores whatever text the object gives, and throws NullPointerException on a null
			// value.
			this.sessionId = value.toString();
			break;
		case 1:
			this.userId = value.toString();
			break;
		case 2:
			this.nickName = value.toString();
			break;
		case 3:
			this.sex = value.toString();
			break;
		case 4:
			this.cardNo = value.toString();
			break;
		case 5:
			this.carNo = value.toString();
			break;
		case 6:
			this.address = value.toString();
			break;
		case 7:
			this.phoneNo = value.toString();
			break;
		case 8:
			this.emailAddress = value.toString();
			break;
		default:
			// Indexes outside 0 to 8 are ignored and change no field.
			break;
		}
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

}
