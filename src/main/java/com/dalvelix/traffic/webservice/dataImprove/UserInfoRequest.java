/*
 * Calls the queryUserInfo SOAP operation with a single session id. Its namespace differs from the
 * one the other requests here use. getSOAPResponse builds the envelope through createRequest, with
 * a QueryUserInfo holding only the session id, and hands it to the inherited sendSOAPRequest. Any
 * exception is logged under TAG and not rethrown.
 */
package com.dalvelix.traffic.webservice.dataImprove;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UserInfoRequest extends Request {

	public static final String TAG = "UserInfoRequest";
	/**
	 * The superclass constructor and the SoapObject in createRequest both read this namespace, so
	 * changing it changes the namespace of the whole call.
	 */
	public static String nameSpace = "http://impl.cn.com/";
	public static String methodName = "queryUserInfo";
	private String sessionId = "";

	public UserInfoRequest(Handler mHandler, String sessionId) {
		super(nameSpace, methodName, "");
		setHandler(mHandler);

		this.sessionId = sessionId;
	}

	private SoapSerializationEnvelope createRequest() {
		SoapObject localSoapObject = new SoapObject(nameSpace, methodName);
		QueryUserInfo queryUserInfo = new QueryUserInfo();
		queryUserInfo.setSessionId(sessionId);
		// The QueryUserInfo is added as a single property named after the operation.
		localSoapObject.addProperty(methodName, queryUserInfo);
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
