/*
 * Holds the five values of a picture upload request and hands them to ksoap2 by index:
 * getPropertyCount returns 5, getPropertyInfo names and types each slot, and getProperty returns
 * its value. photoType is the only integer. photoContent and photoSize are declared and described
 * as strings, so the picture data must already be text when it is set, and it goes out unchanged.
 */
package com.dalvelix.traffic.webservice.updateServicePicsContinue;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the updateServicePics operation. ksoap2 writes it as 5 fields: 0 "sessionId", 1
 * "photoName", 2 "photoType", 3 "photoContent", 4 "photoSize".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class PicInfo implements KvmSerializable {

	private String sessionId;
	private String photoName;
	private int photoType;
	private String photoContent;
	private String photoSize;

	@Override
	public Object getProperty(int index) {
		// Indexes outside 0–4 match no case and return null.
		Object value = null;
		switch (index) {
		case 0:
			value = this.sessionId;
			break;
		case 1:
			value = this.photoName;
			break;
		case 2:
			value = this.photoType;
			break;
		case 3:
			value = this.photoContent;
			break;
		case 4:
			value = this.photoSize;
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
			info.name = "sessionId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "photoName";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "photoType";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "photoContent";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "photoSize";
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
		switch (index) {
		case 0:
			this.sessionId = value.toString();
			break;
		case 1:
			this.photoName = value.toString();
			break;
		case 2:
			// photoType is parsed with Integer.valueOf from the value's text, so "1" gives 1 and
			// text such as "jpg" throws NumberFormatException. Every case calls toString, so a
			// null value throws NullPointerException.
			this.photoType = Integer.valueOf(value.toString());
			break;
		case 3:
			this.photoContent = value.toString();
			break;
		case 4:
			this.photoSize = value.toString();
			break;
		default:
			break;
		}
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public void setPhotoType(int photoType) {
		this.photoType = photoType;
	}

	public void setPhotoContent(String photoContent) {
		this.photoContent = photoContent;
	}

	public void setPhotoSize(String photoSize) {
		this.photoSize = photoSize;
	}

}
