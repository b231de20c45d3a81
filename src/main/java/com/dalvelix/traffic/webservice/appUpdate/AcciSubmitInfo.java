/*
 * Carries four string fields, version, sessionId, appType and vid, through kSOAP2's index-based
 * serialization. getPropertyCount, getPropertyInfo, getProperty and setProperty all use the same
 * order, 0 to 3, so the serializer matches each element name with its value by position. The
 * request class fills the fields with the typed setters before adding the object to the outgoing
 * SOAP body.
 */
package com.dalvelix.traffic.webservice.appUpdate;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class AcciSubmitInfo implements KvmSerializable {
    private String version;
	private String sessionId;
	private String appType;
	private String vid;
	
	/**
	 * Returns null for any index outside 0 to 3 rather than throwing.
	 */
	@Override
	public Object getProperty(int index) {
		Object obj = null;
        if (index == 0) {
            obj = version;
        }else if (index == 1) {
            obj = sessionId;
        }else if (index == 2) {
            obj = appType;
        }else if (index == 3) {
            obj = vid;
        }
        return obj;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if(index==0){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "version";
        }else if(index==1){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "sessionId";
        }else if(index==2){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "appType";
        }else if(index==3){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "vid";
        }
	}

	/**
	 * Calls toString on value, so a null value throws NullPointerException; indexes outside 0 to 3
	 * are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		if(index==0){
            version= value.toString();
        }else if(index==1){
            sessionId= value.toString();
        }else if (index == 2) {
            appType = value.toString();
        }else if (index == 3) {
            vid = value.toString();
        }
	}
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String versionNo) {
		this.version = versionNo;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}
}
