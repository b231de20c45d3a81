/*
 * Fills its fields from the reply body held by the Response base class when parseSoapObject runs,
 * and the getters return the defaults before that. Each field is copied only if the first child
 * has it, so a missing field keeps its default rather than becoming null.
 */
package com.dalvelix.traffic.webservice.login;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

/**
 * Reply of login: result (0 = success), description, username, headPic and sessionId, read from
 * the first child of the SOAP body. Missing fields keep their defaults.
 */
public class LoginRenponse extends Response {
	public static final String TAG = "LoginRenponse";

	/**
	 * 返回结果
	 */
	public int result = 1;
	/**
	 * 结果描述
	 */
	public String description = "";
	/**
	 * 用户名
	 */
	private String username = "";
	/**
	 * 会话ID
	 */
	private String sessionId = "";
	/**
	 * 头像URL
	 */
	private String headPic = "";

	public LoginRenponse(SoapObject soapObj) {
		super(soapObj);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		// Shadows the inherited soapObj with the first child. If that child is not a SoapObject,
		// the cast throws ClassCastException.
		SoapObject soapObj = (SoapObject) this.soapObj.getProperty(0);

		if (soapObj.hasProperty("result")) {
			// Non-numeric result text throws NumberFormatException.
			this.result = Integer.valueOf(soapObj.getProperty("result")
					.toString());
		}
		if (soapObj.hasProperty("description")) {
			this.description = readString(soapObj, "description");
		}
		if (soapObj.hasProperty("username")) {
			this.username = readString(soapObj, "username");
		}
		if (soapObj.hasProperty("sessionId")) {
			// Read with plain toString instead of readString, so an empty element is stored as
			// ksoap2's text for an empty object rather than as "".
			this.sessionId = soapObj.getProperty("sessionId").toString();
		}
		if (soapObj.hasProperty("headPic")) {
			this.headPic = readString(soapObj, "headPic");
		}
	}

	/**
	 * Returns "" for a null property or a SoapObject with no properties. Any other value gives its
	 * text, such as "abc" for a primitive holding abc.
	 */
	private static String readString(SoapObject obj, String name) {
		Object value = obj.getProperty(name);
		if (value == null || (value instanceof SoapObject && ((SoapObject) value).getPropertyCount() == 0)) {
			return "";
		}
		return value.toString();
	}

	public String getDescription() {
		return description;
	}

	public String getUsername() {
		return username;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getHeadPic() {
		return headPic;
	}

}
