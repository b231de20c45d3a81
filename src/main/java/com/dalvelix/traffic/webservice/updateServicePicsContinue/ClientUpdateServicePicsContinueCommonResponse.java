/*
 * Reads the reply to the picture upload call. parseSoapObject takes the first property of the
 * inherited soapObj as a nested object and copies result, description and pictureID from it when
 * each is present.
 */
package com.dalvelix.traffic.webservice.updateServicePicsContinue;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class ClientUpdateServicePicsContinueCommonResponse extends Response {

	public static final String TAG = "SendMessageRenponse";
	private String pictureID;
	/**
	 * Stays 1 when the reply has no result field, and description likewise stays empty.
	 */
	public int result=1;
	public String description="";

	public ClientUpdateServicePicsContinueCommonResponse(SoapObject soapObject) {
		super(soapObject);
	}
	
	@Override
	public void parseSoapObject() {
		Log.e(TAG,"soapObj.getPropertyCount()---->"+soapObj.toString());
		SoapObject data = (SoapObject)soapObj.getProperty(0);
		if(data.hasProperty("result")){
			// Throws NumberFormatException if the result text is not an integer.
			this.result = Integer.valueOf(data.getProperty("result").toString()).intValue();
		}
		if(data.hasProperty("description")){
			this.description = data.getProperty("description").toString();
		}
		if(data.hasProperty("pictureID")){
			this.pictureID = data.getProperty("pictureID").toString();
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

	public String getPictureID() {
		return pictureID;
	}

	public void setPictureID(String pictureID) {
		this.pictureID = pictureID;
	}
}
