/*
 * Sends the findPassword SOAP call. The constructor keeps the reply handler, a session id and the
 * new password. getSOAPResponse copies both strings into a NewPasswordInfo payload, wraps it in a
 * SOAP 1.1 envelope and passes it to the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.passworld;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FindPasswordRequest extends Request {
	public static final String TAG = "appUpdate";

	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "findPassword";
	private String newPwd = "";
	private String sessionId = "";

	public FindPasswordRequest(Handler res, String session, String newPassword) {
		super(nameSpace, methodName, "");
		setHandler(res);
		this.sessionId = session;
		newPwd = newPassword;
	}

	private SoapSerializationEnvelope createRequest() {
		SoapObject request = new SoapObject(nameSpace, methodName);
		NewPasswordInfo um = new NewPasswordInfo();
		um.setNewPassword(newPwd);
		um.setSessionId(sessionId);
		// The payload is added as a property named after the method, findPassword.
		request.addProperty(methodName, um);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(request);
		return envelope;
	}

	@Override
	public void getSOAPResponse() {
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception ex) {
			// Failures are logged under TAG and not rethrown; String.valueOf turns a null message
			// into "null".
			Log.e(TAG, String.valueOf(ex.getMessage()), ex);
		}

	}
}
