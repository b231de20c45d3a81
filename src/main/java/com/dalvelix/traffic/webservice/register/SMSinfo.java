/*
 * Carries a phone number and a validation code for ksoap2 serialization. The library reads the
 * property count, then asks for each index's name, type and value. Index 0 is therefore always the
 * phone number and index 1 the code.
 */
package com.dalvelix.traffic.webservice.register;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class SMSinfo implements KvmSerializable {
	
	private String phoneNumber;
	
	private String validateCode;

	/**
	 * Any index other than 0 or 1 returns null.
	 */
	public Object getProperty(int index) {
	    switch (index) {
	        case 0:
	            return phoneNumber;
	        case 1:
	            return validateCode;
	        default:
	            break;
	    }
	    return null;
	}

	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyInfo) {
	    switch (index) {
	    
	        case 0:
	            propertyInfo.type = PropertyInfo.STRING_CLASS;
	            propertyInfo.name = "phoneNumber";
	            break;
	        case 1:
	            propertyInfo.type = PropertyInfo.STRING_CLASS;
	            propertyInfo.name = "validateCode";
	            break;
	        default:
	            break;
	    }
	}

	/**
	 * The value is converted with toString, so a null value throws NullPointerException. Unknown
	 * indexes are ignored.
	 */
	public void setProperty(int index, Object value) {
	    switch (index) {
	        case 0:
	        	this.phoneNumber = value.toString();
	            break;
	        case 1:
	        	this.validateCode = value.toString();
	            break;
	            
	        default:
	            break;
	    }

	}

	/**
	 * Must match the number of cases handled above. Raising it without adding cases yields null
	 * values and unchanged property info.
	 */
	public int getPropertyCount() {
	    return 2;
	}
	
	
	
	public String getPhoneNo() {
	    return phoneNumber;
	}

	public void setPhoneNo(String phoneNo) {
		phoneNumber = phoneNo;
	}

	public String getValidateCode() {
	    return validateCode;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	
	

}
