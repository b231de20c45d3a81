/*
 * Parses the changePassword reply into result and description, plus targetVersion and url when the
 * server includes them. parseSoapObject must be called after construction. It reads the first
 * property of the reply and copies each field only if present, leaving the defaults (result 1,
 * empty strings) otherwise. getVersionNo and setVersionNo read and write targetVersion.
 */
package com.dalvelix.traffic.webservice.changepwd;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class ChangePwdResponse extends Response {

	public static final String TAG = "appUpdate";

	/**
	 * 返回结果
	 */
	private int result = 1;

	/**
	 * 结果描述
	 */
	private String description = "";
	/**
	 * 版本号
	 */
	private String targetVersion = "";
	/**
	 * URL
	 */
	private String url = "";

	public ChangePwdResponse(SoapObject soapObj) {
		super(soapObj);
	}

	// 解析请求结果
	@SuppressWarnings("unchecked")
	public void parseSoapObject() {

		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject soapObj = (SoapObject) this.soapObj.getProperty(0);

		if (soapObj.hasProperty("result")) {
			// Integer.parseInt throws NumberFormatException for a non-numeric result, and
			// parseSoapObject passes it on to the caller.
			this.result = Integer.parseInt(soapObj.getProperty("result")
					.toString());
		}
		if (soapObj.hasProperty("description")) {
			this.description = soapObj.getProperty("description").toString();
		}
		if (soapObj.hasProperty("targetVersion")) {
			this.targetVersion = soapObj.getProperty("targetVersion")
					.toString();
		}

		if (soapObj.hasProperty("url")) {
			this.url = soapObj.getProperty("url").toString();
		}

	}

	// 版本号
	public String getVersionNo() {
		return targetVersion;
	}

	public void setVersionNo(String versionNo) {
		this.targetVersion = versionNo;
	}

	// URL
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	// 返回结果
	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	// 结果描述
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
