/*
 * Holds the two values sent for a shop-collect call, an integer mid and a session string, and
 * exposes them to ksoap2 serialization through index-based access. Index 0 is mid and index 1 is
 * sessionId in getProperty, getPropertyInfo and setProperty alike. These three switches must stay
 * in step with the count of 2 from getPropertyCount.
 */
package com.dalvelix.traffic.webservice.collectShop;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class Collect implements KvmSerializable {

	protected int mid;
	protected String sessionId;


	@Override
	public Object getProperty(int index) {
		Object value = null;
		// Any index other than 0 or 1 falls through and returns null.
		switch (index) {
		case 0:
			value = this.mid;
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
			info.name = "mid";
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
			// The value is parsed from its text, so a value whose text is "42" sets mid to 42, and
			// non-numeric text throws NumberFormatException.
			this.mid = Integer.valueOf(value.toString());
			break;
		case 1:
			this.sessionId = value.toString();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取 mid
	 */
	public int getMid() {
		return mid;
	}

	/**
	 * 设置 mid
	 */
	public void setMid(int mid) {
		this.mid = mid;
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
