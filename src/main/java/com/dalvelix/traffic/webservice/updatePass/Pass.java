/*
 * Serializes a password and a session id as a ksoap2 KvmSerializable, with password at index 0 and
 * sessionId at index 1. getPropertyCount returns 2. getProperty, getPropertyInfo and setProperty
 * must keep this same index order, or values go out under the wrong element name.
 */
package com.dalvelix.traffic.webservice.updatePass;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class Pass implements KvmSerializable {

    protected String sessionId;
    protected String password;


    @Override
    public Object getProperty(int arg0) {
        switch (arg0) {
            case 0:
                return password;
            case 1:
                return sessionId;
        }
        // Indexes outside 0 and 1 give null here; getPropertyInfo leaves info unchanged for them,
        // and setProperty ignores them.
        return null;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "password";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sessionId";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object arg1) {
        switch (index) {
            case 0:
                // A null value throws NullPointerException here because of the toString call.
                this.password = arg1.toString();
                break;
            case 1:
                this.sessionId = arg1.toString();
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
