/*
 * Holds a session id plus two integer car codes, which ksoap2 serializes as sessionId, carType and
 * carCate. The index order in getProperty, getPropertyInfo and setProperty must stay the same. The
 * library pairs each index's value with the name and type given for that index.
 */
package com.dalvelix.traffic.webservice.repairInfo;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class CarInfo implements KvmSerializable {
	
	private String sessionId;
	
	private int carType;
	
	private int carCate;

	/**
	 * Returns the ints boxed as Integer; any index outside 0 to 2 returns null.
	 */
	public Object getProperty(int index) {
	    switch (index) {
	        case 0:
	            return sessionId;
	        case 1:
	            return carType;
	        case 2:
	            return carCate;
	        default:
	            break;
	    }
	    return null;
	}

	/**
	 * Matches the three indexes handled in the switches.
	 */
	public int getPropertyCount() {
	    return 3;
	}

	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyInfo) {
	    switch (index) {
	    	case 0:
	            propertyInfo.type = PropertyInfo.STRING_CLASS;
	            propertyInfo.name = "sessionId";
	            break;
	        case 1:
	            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	            propertyInfo.name = "carType";
	            break;
	        case 2:
	            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	            propertyInfo.name = "carCate";
	            break;
	        default:
	            break;
	    }
	}

	/**
	 * Incoming values are turned into text first, so a null value throws NullPointerException.
	 * Text such as "3" parses to 3, while "x" throws NumberFormatException.
	 */
	public void setProperty(int index, Object value) {
	    switch (index) {
	    	case 0:
	            this.sessionId = value.toString();
	            break;
	        case 1:
	            this.carType = Integer.parseInt(value.toString());
	            break;
	        case 2:
	            this.carCate = Integer.parseInt(value.toString());
	            break;
	        default:
	            break;
	    }
	}
	
	
	
	
	

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public int getCarType() {
		return carType;
	}

	public void setCarType(int carType) {
		this.carType = carType;
	}

	public int getCarCate() {
		return carCate;
	}

	public void setCarCate(int carCate) {
		this.carCate = carCate;
	}
}
