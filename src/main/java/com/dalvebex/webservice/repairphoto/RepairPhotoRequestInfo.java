/*
 * Presents one picture's description, picture name, order id and session to ksoap2 as four string
 * properties at indices 0 to 3. Each index must name the same field in getProperty,
 * getPropertyInfo and setProperty. getPropertyCount tells the serializer how many indices to
 * visit, so any added field needs a new case in all three switches and a higher count.
 */
package com.dalvebex.webservice.repairphoto;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Body of an updateRepairPic call (RepairPhotoRequest): one repair picture's name and description
 * for an order.
 */
public class RepairPhotoRequestInfo implements KvmSerializable {

	/**
	 * Written first as the desc element, before picName, because element order follows index
	 * order.
	 */
	private String desc;
	private String picName;
	private String orderId;
	private String sessionid;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return desc;
		case 1:
			return picName;
		case 2:
			return orderId;
		case 3:
			return sessionid;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Four, matching cases 0 to 3; lowering it to 3 would leave sessionId out of the body.
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "desc";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "picName";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "orderId";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			// The element is named sessionId, spelled differently from the field sessionid.
			info.name = "sessionId";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Each index stores the value's text, so a null value makes toString throw
			// NullPointerException.
			desc = value.toString();
			break;
		case 1:
			picName = value.toString();
			break;
		case 2:
			orderId = value.toString();
			break;
		case 3:
			sessionid = value.toString();
			break;
		default:
			break;
		}
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
