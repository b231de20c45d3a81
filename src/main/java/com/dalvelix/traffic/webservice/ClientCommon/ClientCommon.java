/*
 * Holds three string fields and exposes them to ksoap2 as indexed properties, so the object can be
 * added to a SoapObject and serialized as one request parameter. Index 0 is content, 1 is
 * methodCode and 2 is sessionId in getProperty, getPropertyInfo and setProperty alike.
 * getPropertyCount fixes the range at 0 to 2, so adding a field means updating all four methods
 * together.
 */
package com.dalvelix.traffic.webservice.ClientCommon;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ClientCommon implements KvmSerializable {
	protected String content;
	protected String methodCode;
	protected String sessionId;

	@Override
	public Object getProperty(int position) {
		Object temp = null;
		// An index outside 0 to 2 matches no case and returns null.
		switch (position) {
		case 0:
			temp = content;
			break;
		case 1:
			temp = methodCode;
			break;
		case 2:
			temp = sessionId;
			break;
		}
		return temp;
	}

	@Override
	public void getPropertyInfo(int position, Hashtable table, PropertyInfo info) {
		switch (position) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "content";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "methodCode";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
			break;
		}
	}

	@Override
	public void setProperty(int position, Object value) {
		switch (position) {
		case 0:
			// value must be non-null, since toString is called on it.
			content = value.toString();
			break;
		case 1:
			methodCode = value.toString();
			break;
		case 2:
			sessionId = value.toString();
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMethodCode() {
		return methodCode;
	}

	public void setMethodCode(String methodCode) {
		this.methodCode = methodCode;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
