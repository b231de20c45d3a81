/*
 * Holds an ad type and a session id as a ksoap2 KvmSerializable so they can be written into a SOAP
 * request. getProperty, getPropertyInfo and setProperty share one index map, with 0 for adType and
 * 1 for sessionId, and getPropertyCount returns 2 to match it.
 */
package com.dalvelix.traffic.webservice.adManage;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ADManageData implements KvmSerializable {
	protected String adType;
	private String sessionId = "";

	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return adType;
		case 1:
			return sessionId;
		default:
			break;
		}
		// Any index other than 0 or 1 yields null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "adType";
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
	public void setProperty(int index, Object obj) {
		switch (index) {
		case 0:
			// toString on a null obj throws NullPointerException.
			adType = obj.toString();
			break;
		case 1:
			sessionId = obj.toString();
			break;
		default:
			break;
		}

	}

	public String getADtype() {
		return adType;
	}

	public void setADtype(String aDtype) {
		adType = aDtype;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
