/*
 * Parses the createOrderInfo reply. parseSoapObject reads result, description and orderInfo from
 * the first child of the response object into fields. When an element is absent, result stays 1
 * and the strings stay empty.
 */
package com.dalvelix.traffic.webservice.baidupay;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class BaiduPayRenponse extends Response{
	
	public static final String TAG = "BaiduPayRenponse";
	public int result = 1;
	public String description = "";
	private String orderInfo = "";
	
	public BaiduPayRenponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" +soapObj.toString() );
		// The first property must be a nested SoapObject, or the cast throws ClassCastException.
		SoapObject userSoap = (SoapObject) soapObj.getProperty(0);
		if(userSoap.hasProperty("result")){
			// Integer.valueOf throws NumberFormatException on non-numeric text; otherwise the
			// boxed value unboxes into the int field.
			result = Integer.valueOf(userSoap.getProperty("result").toString());
		}
		if(userSoap.hasProperty("description")){
			description = userSoap.getProperty("description").toString();
		}
		
		if (userSoap.hasProperty("orderInfo")) {
			setOrderInfo(userSoap.getProperty("orderInfo").toString());
		}
	}
	
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}
}
