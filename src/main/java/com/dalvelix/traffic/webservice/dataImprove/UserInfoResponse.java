/*
 * Turns the reply body held by the Response base class into typed fields when parseSoapObject
 * runs. Until then every getter returns its default: 1 for result and "" for each string.
 * parseSoapObject copies result as an int and reads every string field through getText, so one
 * field's absence does not affect the others.
 */
package com.dalvelix.traffic.webservice.dataImprove;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

/**
 * Reply of queryUserInfo: result (0 = success), description and the user's data, read from the
 * first child of the SOAP body. A missing field, or an empty one (which ksoap2 renders as
 * "anyType{}"), stays "".
 */
public class UserInfoResponse extends Response {
	public static final String TAG = "UserInfoResponse";

	private int result = 1;
	private String description = "";
	/**
	 * "1" or "2"
	 */
	private String sex = "";
	private String phoneNo = "";
	private String userId = "";
	private String nickName = "";
	private String address = "";
	private String carNo = "";
	private String cardNo = "";
	private String emailAddress = "";

	public UserInfoResponse(SoapObject soapObj) {
		super(soapObj);
	}

	@Override
	public void parseSoapObject() {
		// Writes the whole body's text to the log at error level before any parsing.
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		// This local shadows the inherited soapObj, so every read below sees the first child. The
		// cast throws ClassCastException if that child is not a SoapObject.
		SoapObject soapObj = (SoapObject) this.soapObj.getProperty(0);

		// Without a result field the default of 1 stays, and text that is not an integer throws
		// NumberFormatException.
		if (soapObj.hasProperty("result")) {
			this.result = Integer.valueOf(soapObj.getProperty("result")
					.toString());
		}
		this.description = getText(soapObj, "description");
		this.sex = getText(soapObj, "sex");
		this.phoneNo = getText(soapObj, "phoneNo");
		this.userId = getText(soapObj, "userId");
		this.nickName = getText(soapObj, "nickName");
		this.address = getText(soapObj, "address");
		this.carNo = getText(soapObj, "carNo");
		this.cardNo = getText(soapObj, "cardNo");
		this.emailAddress = getText(soapObj, "emailAddress");
	}

	/**
	 * Example: a field sent as "abc" comes back unchanged, while a field that is absent or equals
	 * anyType{} comes back as "".
	 */
	private static String getText(SoapObject obj, String name) {
		if (!obj.hasProperty(name)) {
			return "";
		}
		String t = obj.getProperty(name).toString();
		return t.equals("anyType{}") ? "" : t;
	}

	public int getResult() {
		return result;
	}

	public String getDescription() {
		return description;
	}

	public String getSex() {
		return sex;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAddress() {
		return address;
	}

	public String getCarNo() {
		return carNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

}
