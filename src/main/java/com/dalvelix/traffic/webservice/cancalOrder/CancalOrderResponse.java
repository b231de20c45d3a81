/*
 * Parses the cancalOrder reply, copying result and description from the first child of the
 * response SOAP object. Absent elements leave result at 1 and description empty.
 */
package com.dalvelix.traffic.webservice.cancalOrder;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class CancalOrderResponse extends Response{
	
	public static final String TAG = "CancalOrderResponse";
	private int result = 1;
	private String description = "";
	

	public CancalOrderResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" +soapObj.toString() );
		// The cast throws ClassCastException if the reply holds a primitive as its first property.
		SoapObject userSoap = (SoapObject) soapObj.getProperty(0);
		userSoap.getPropertyCount();
		if(userSoap.hasProperty("result")){
			// A non-numeric result throws NumberFormatException out of parseSoapObject.
			result = Integer.valueOf(userSoap.getProperty("result").toString());
		}
		if(userSoap.hasProperty("description")){
			description = userSoap.getProperty("description").toString();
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
}
