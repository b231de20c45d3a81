/*
 * KvmSerializable bean that ksoap2 writes as the changeIcon request body, exposing two string
 * properties by index: 0 is pictureName and 1 is sessionId. getProperty, getPropertyInfo and
 * setProperty must keep the same index order, because ksoap2 pairs each value with its name by
 * index. getPropertyCount's 2 limits which indices are visited.
 */
package com.dalvelix.traffic.webservice.changeIcon;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 更换头像请求bean
 * 
 */
public class ChangeIcon implements KvmSerializable {

	/** 图片名称 */
	protected String pictureName;
	/** id */
	protected String sessionId;

	@Override
	public Object getProperty(int index) {
		Object obj = null;
		switch (index) {
		case 0:
			obj = pictureName;
			break;
		case 1:
			obj = sessionId;
			break;
		}
		return obj;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashTable,
			PropertyInfo propertyInfo) {
		switch (index) {
		case 0:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "pictureName";
			break;
		case 1:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sessionId";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// value must be non-null because toString is called on it directly; indices other than
			// 0 and 1 are ignored.
			pictureName = value.toString();
			break;
		case 1:
			sessionId = value.toString();
			break;
		default:
			break;
		}
	}

	// 图片名称
	public String getName() {
		return pictureName;
	}

	public void setName(String name) {
		this.pictureName = name;
	}

	// id
	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
