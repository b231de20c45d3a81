/*
 * Holds the reply to a changeIcon call: result code, description, session id and head picture URL.
 * The caller builds it from the raw SoapObject and calls parseSoapObject. That method copies a
 * field only when the inner reply object has that property, so absent fields keep their defaults
 * (result 1, empty strings). The getters then expose the parsed values, and the setters overwrite
 * them.
 */
package com.dalvelix.traffic.webservice.changeIcon;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

/**
 * 更换头像返回
 * 
 */
public class IconRenponse extends Response {
	public static final String TAG = "LoginResponse";

	/**
	 * 返回结果
	 */
	public int result = 1;
	/**
	 * 结果描述
	 */
	public String description = "";
	/**
	 * 会话ID
	 */
	private String sessionId = "";
	/**
	 * 头像URL
	 */
	private String headPic = "";

	public IconRenponse(SoapObject soapObj) {
		super(soapObj);
	}

	// 解析请求结果
	@SuppressWarnings("unchecked")
	public void parseSoapObject() {

		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		// Fields come from the first property of the reply, not from the top-level object.
		SoapObject soapObj = (SoapObject) this.soapObj.getProperty(0);

		if (soapObj.hasProperty("result")) {
			// A non-numeric result throws NumberFormatException out of parseSoapObject.
			this.result = Integer.valueOf(soapObj.getProperty("result")
					.toString());
		}
		if (soapObj.hasProperty("description")) {
			this.description = soapObj.getProperty("description").toString();
		}

		if (soapObj.hasProperty("sessionId")) {
			this.sessionId = soapObj.getProperty("sessionId").toString();
		}

		if (soapObj.hasProperty("headPic")) {
			this.headPic = soapObj.getProperty("headPic").toString();
		}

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

	// 会话ID
	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	// 头像路径
	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

}
