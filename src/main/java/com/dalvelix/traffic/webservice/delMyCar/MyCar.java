package com.dalvelix.traffic.webservice.delMyCar;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * ksoap2 writes this bean as "carID" at index 0 and "sessionId" at index 1. All three property
 * methods must use the same order.
 */
public class MyCar implements KvmSerializable {

	protected int carID;
	protected String sessionId;


	@Override
	public Object getProperty(int paramInt) {
		Object value = null;
		switch (paramInt) {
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
	public void getPropertyInfo(int paramInt,
			@SuppressWarnings("rawtypes") Hashtable paramHashtable,
			PropertyInfo paramPropertyInfo) {

		switch (paramInt) {
		case 0:
			paramPropertyInfo.type = PropertyInfo.INTEGER_CLASS;
			paramPropertyInfo.name = "carID";
			break;
		case 1:
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "sessionId";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		// Must match the handled indices, because ksoap2 reads properties 0 through count minus 1.
		return 2;
	}

	@Override
	public void setProperty(int paramInt, Object paramObject) {
		switch (paramInt) {
		case 0:
			// Parses the text form of the value. Non-numeric text throws NumberFormatException and
			// null throws NullPointerException.
			this.carID = Integer.valueOf(paramObject.toString());
			break;
		case 1:
			this.sessionId = paramObject.toString();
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
