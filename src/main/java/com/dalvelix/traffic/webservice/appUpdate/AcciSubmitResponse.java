/*
 * Reads the reply to the update check. parseSoapObject takes the first child of the response SOAP
 * object and copies result, description, targetVersion, url and forceUpdate into fields, which
 * callers then read through getters. A field whose element is missing from the reply keeps its
 * default: result 1, isForceUpdate 0, or an empty string.
 */
package com.dalvelix.traffic.webservice.appUpdate;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class AcciSubmitResponse extends Response{
	public static final String TAG = "appUpdate";
	
	private int result = 1;
	private String description = "";
//	targetVersion：目标版本号；
//	forceUpdate：是否强制更新；
	private String targetVersion = "";
	private String url = "";
	private int isForceUpdate = 0;
	
	public AcciSubmitResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
		// Logs the whole response at error level under TAG.
		Log.e(TAG, "soapObj.getPropertyCount()---->" +soapObj.toString() );
		// Assumes the first property is a nested SoapObject; a primitive there would throw
		// ClassCastException.
		SoapObject userSoap = (SoapObject) soapObj.getProperty(0);
		if(userSoap.hasProperty("result")){
			// parseInt throws NumberFormatException if the server sends non-numeric text, and the
			// same holds for forceUpdate below.
			result = Integer.parseInt(userSoap.getProperty("result").toString());
		}
		if(userSoap.hasProperty("description")){
			description = userSoap.getProperty("description").toString();
		}
		if(userSoap.hasProperty("targetVersion")){
			targetVersion = userSoap.getProperty("targetVersion").toString();
		}
		if(userSoap.hasProperty("url")){
			url = userSoap.getProperty("url").toString();
		}
		if(userSoap.hasProperty("forceUpdate")){
			// The reply's forceUpdate element is stored in isForceUpdate, so "1" becomes 1, and a
			// missing element leaves the value at 0.
			isForceUpdate = Integer.parseInt(userSoap.getProperty("forceUpdate").toString());
		}
	}
	
	/**
	 * targetVersion：目标版本号；
	 */
	public String getVersionNo() {
		return targetVersion;
	}

	public void setVersionNo(String versionNo) {
		this.targetVersion = versionNo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	/**
	 *  是否强制更新；
	 */
	public int getIsForceUpdate() {
		return isForceUpdate;
	}

	public void setIsForceUpdate(int isForceUpdate) {
		this.isForceUpdate = isForceUpdate;
	}
}
