/*
 * Carries a car id and a session id into a SOAP call, exposing them to ksoap2 through index-based
 * property access. Index 0 is carID, typed as an integer, and index 1 is sessionId, typed as a
 * string. getPropertyCount reports 2 to match these indices, and getProperty, getPropertyInfo and
 * setProperty must keep the same mapping.
 */
package com.dalvelix.traffic.webservice.delMyCar;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class MyCar implements KvmSerializable {

	protected int carID;
	protected String sessionId;


	@Override
	public Object getProperty(int index) {
		Object value = null;
		// Indices other than 0 and 1 return null.
		switch (index) {
		case 0:
			value = this.carID;
			break;
		case 1:
			value = this.sessionId;
			break;
		}
		return value;
	}

	@Override
	public void getPropertyInfo(int index,
			@SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {

		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "carID";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// A value whose text is "7" sets carID to 7, and non-numeric text throws
			// NumberFormatException.
			this.carID = Integer.valueOf(value.toString());
			break;
		case 1:
			this.sessionId = value.toString();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取 carID
	 */
	public int getCarID() {
		return carID;
	}

	/**
	 * 设置 carID
	 */
	public void setCarID(int carID) {
		this.carID = carID;
	}

	/**
	 * 获取 sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * 设置 sessionId
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
