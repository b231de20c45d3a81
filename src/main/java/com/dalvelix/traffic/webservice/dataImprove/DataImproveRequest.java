/*
 * Sends nine string values to the dataImprove SOAP operation: session, user id, nickname, sex,
 * card number, car number, address, phone and email. The constructor stores them with the Handler.
 * getSOAPResponse calls createRequest, which copies all nine into a DataImproveInfo, adds it under
 * the operation name to a SOAP 1.1 envelope, and passes that envelope to the inherited
 * sendSOAPRequest. Exceptions from building or sending are logged under TAG and not rethrown.
 */
package com.dalvelix.traffic.webservice.dataImprove;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DataImproveRequest extends Request {

	public static final String TAG = "dataImprove";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "dataImprove";
	private String sessionId = "";
	private String userId = "";
	/**
	 * Unlike the other fields, nickName starts as null rather than empty, but the constructor
	 * assigns every field, so each one ends up holding whatever the caller passed, null included.
	 */
	private String nickName;
	private String sex = "";
	private String cardNo = "";
	private String carNo = "";
	private String address = "";
	private String phoneNo = "";
	private String emailAddress = "";

	public DataImproveRequest(Handler mHandler, String sessionId,
			String userId, String nickName, String sex, String cardNo,
			String carNo, String address, String phoneNo, String email) {
		super(nameSpace, methodName, "");
		setHandler(mHandler);

		this.sessionId = sessionId;
		this.userId = userId;
		this.nickName = nickName;
		this.sex = sex;
		this.cardNo = cardNo;
		this.carNo = carNo;
		this.address = address;
		this.phoneNo = phoneNo;
		// The email parameter is kept as emailAddress, which createRequest hands to
		// setEmailAddress.
		this.emailAddress = email;
	}

	private SoapSerializationEnvelope createRequest() {
		SoapObject localSoapObject = new SoapObject(nameSpace, methodName);
		// A fresh DataImproveInfo is filled from the fields on every call, so two calls to
		// getSOAPResponse build two envelopes with the same values.
		DataImproveInfo dataImproveInfo = new DataImproveInfo();
		dataImproveInfo
		.setSessionId(sessionId);
		dataImproveInfo.setAddress(address);
		dataImproveInfo.setNickName(nickName);
		dataImproveInfo.setCarNo(carNo);
		dataImproveInfo.setCardNo(cardNo);
		dataImproveInfo.setPhoneNo(phoneNo);
		dataImproveInfo.setSex(sex);
		dataImproveInfo.setUserId(userId);
		dataImproveInfo.setEmailAddress(emailAddress);

		// The payload goes in as one property named after the operation, not as nine separate
		// properties.
		localSoapObject.addProperty(methodName, dataImproveInfo);
		// SoapEnvelope.VER11 is SOAP 1.1, and dotNet false keeps the non-.NET
		// encoding.
		SoapSerializationEnvelope localSoapSerializationEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		localSoapSerializationEnvelope.dotNet = false;
		localSoapSerializationEnvelope.setOutputSoapObject(localSoapObject);

		return localSoapSerializationEnvelope;
	}

	@Override
	public void getSOAPResponse() {

		SoapSerializationEnvelope localSoapSerializationEnvelope = null;
		try {
			localSoapSerializationEnvelope = createRequest();

			sendSOAPRequest(localSoapSerializationEnvelope);

		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);

		}

	}
}
