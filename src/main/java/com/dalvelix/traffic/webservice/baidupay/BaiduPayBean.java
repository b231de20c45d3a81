/*
 * Serializable payload for the createOrderInfo call, holding id, type, deep and sessionId and
 * exposing them to kSOAP2 by index 0 to 3. The request sets the fields through the typed setters.
 * The serializer then uses getPropertyCount, getPropertyInfo and getProperty to write each
 * element.
 */
package com.dalvelix.traffic.webservice.baidupay;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class BaiduPayBean implements KvmSerializable{
	protected String id;
    protected int type;
    protected String deep;
    /**
     * Starts as an empty string rather than null, unlike id and deep.
     */
    protected String sessionId = "";
    
    /**
     * For position 1 the int type is returned boxed as an Integer; any position outside 0 to 3
     * returns null.
     */
    public Object getProperty(int position) {
        Object obj = null;
        switch (position) {
            case 0:
                obj = id;
                break;
            case 1:
                obj = type;
                break;
            case 2:
                obj = deep;
                break;
            case 3:
                obj = sessionId;
                break;
            default:
                break;
        }
        return obj;
    }

    @SuppressWarnings("rawtypes")
	public void getPropertyInfo(int position, Hashtable properties, PropertyInfo info) {
        switch (position) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "id";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "type";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "deep";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sessionId";
                break;
            default:
                break;
        }
    }

    /**
     * Position 1 parses the string form back to an int, so "2" becomes 2 while non-numeric text
     * throws NumberFormatException. A null value throws on toString, and positions outside 0 to 3
     * are ignored.
     */
    public void setProperty(int position, Object value) {
        switch (position) {
            case 0:
                id = value.toString();
                break;
            case 1:
                type =  Integer.parseInt(value.toString());
                break;
            case 2:
                deep = value.toString();
                break;
            case 3:
                sessionId = value.toString();
                break;
            default:
                break;
        }
    }

    /**
     * Must stay equal to the number of cases handled in the three methods above.
     */
    public int getPropertyCount() {
        return 4;
    }
    
    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDeep() {
		return deep;
	}

	public void setDeep(String deep) {
		this.deep = deep;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
