/*
 * Carries the fastQuery request parameters in the shape ksoap2 serializes. The envelope writer
 * asks getPropertyCount for the number of fields, then calls getPropertyInfo and getProperty with
 * each index from 0 up. Index 0 is plateNo, 1 is cardTailNo and 2 is resourceType in all three
 * switches, and setProperty uses the same numbering when values are read back. FastQueryRequest
 * fills the fields through the plain setters.
 */
package com.dalvelix.traffic.webservice.fastQuery;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class FastQueryInfo implements KvmSerializable {

	private String plateNo;
	private String cardTailNo;
	// 消息资源类型
	private String resourceType;

	@Override
	public Object getProperty(int arg0) {
		Object obj = null;
		switch (arg0) {
		case 0:
			obj = plateNo;
			break;
		case 1:
			obj = cardTailNo;
			break;
		case 2:
			obj = resourceType;
			break;

		default:
			break;
		}
		return obj;
	}

	@Override
	public int getPropertyCount() {
		// Must match the indexes handled in the switches of getProperty, getPropertyInfo and
		// setProperty.
		return 3;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0) {
		case 0:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "plateNo";
			break;
		case 1:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "cardTailNo";
			break;
		case 2:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "resourceType";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object arg1) {
		switch (index) {
		case 0:
			// Calls toString on the value, so a null argument throws NullPointerException.
			plateNo = arg1.toString();
			break;
		case 1:
			cardTailNo = arg1.toString();
			break;
		case 2:
			resourceType = arg1.toString();
			break;

		default:
			break;
		}

	}

	/**
	 * @return the plateNo
	 */
	public String getPlateNo() {
		return plateNo;
	}

	/**
	 * @param plateNo
	 *            the plateNo to set
	 */
	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	/**
	 * @return the cardTailNo
	 */
	public String getCardTailNo() {
		return cardTailNo;
	}

	/**
	 * @param cardTailNo
	 *            the cardTailNo to set
	 */
	public void setCardTailNo(String cardTailNo) {
		this.cardTailNo = cardTailNo;
	}

	/**
	 * @return the resourceType
	 */
	public String getResourceType() {
		return resourceType;
	}

	/**
	 * @param resourceType
	 *            the resourceType to set
	 */
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

}
