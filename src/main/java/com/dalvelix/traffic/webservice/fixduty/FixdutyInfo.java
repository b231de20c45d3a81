/*
 * Carries the three strings sent as one complex property in a SOAP request, through ksoap2's
 * KvmSerializable contract. The serializer asks getPropertyCount for the field count, then calls
 * getPropertyInfo and getProperty for each index from 0 to 2. The index-to-field mapping in those
 * methods and in setProperty must therefore stay in step. Callers fill the object through the
 * named setters.
 */
package com.dalvelix.traffic.webservice.fixduty;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class FixdutyInfo implements KvmSerializable
{
    private String otherNo;
    
    
    /**
     * Index 0, 1 and 2 map to otherNo, repoNo and sessionId; any other index returns null.
     */
    public Object getProperty(int param)
    {
        if (param == 0) {
            return otherNo;
        } else if (param == 1) {
            return repoNo;
        } else if (param == 2) {
            return sessionId;
        }
        
        return null;
    }
    
    public int getPropertyCount()
    {
        return 3;
    }
    
    public void getPropertyInfo(int param, Hashtable arg1,PropertyInfo info)
    {
        if (param == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "otherNo";
        } else if (param == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "repoNo";
        } else if (param == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "sessionId";
        }
    }
    
    /**
     * arg1 must be non-null because toString is called on it; indices other than 0 to 2 are
     * ignored.
     */
    public void setProperty(int arg0, Object arg1) {
        if (arg0 == 0) {
            otherNo = arg1.toString();
        } else if(arg0 == 1) {
            repoNo = arg1.toString();
        } else if(arg0 == 2) {
            sessionId = arg1.toString();
        }
    }
    
    public FixdutyInfo() { }
    
    public String getRepoNo() {
        return repoNo;
    }
    
    public void setRepoNo(String repoId) {
        this.repoNo = repoId;
    }
    
    public String getOtherCarNo() {
        return otherNo;
    }
    
    public void setOtherCarNo(String otherCarNo) {
        this.otherNo = otherCarNo;
    }
    
    public String getSessionId() {
        return sessionId;
    }
    
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    
    private String repoNo;
    /**
     * Starts as the empty string, while the other two fields stay null until they are set.
     */
    private String sessionId = "";
}
