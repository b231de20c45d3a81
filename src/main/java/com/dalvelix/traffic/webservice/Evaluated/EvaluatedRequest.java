/*
 * Sends getNeedEvaluatedOrders as a SOAP 1.1 call whose only parameter is the session id string
 * passed to the constructor.
 */
package com.dalvelix.traffic.webservice.Evaluated;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class EvaluatedRequest extends Request {
	public static final String TAG = "login";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "getNeedEvaluatedOrders";

	public EvaluatedRequest(Handler handler, String sessionId) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.mSessionId = sessionId;
	}

	/**
	 * The empty default is overwritten in the constructor, because field initializers run before
	 * the constructor body.
	 */
	private String mSessionId = "";

	private SoapSerializationEnvelope createRequest() {
		SoapObject Request = new SoapObject(nameSpace, methodName);
		Engine.getInstance().setAPP1(false);
		// A plain string goes in directly, with the method name as the element name, rather than a
		// wrapping object.
		Request.addProperty(methodName, mSessionId);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(Request);
		return envelope;
	}

	@Override
	public void getSOAPResponse() {
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			// Send failures are only logged.
			Log.e(TAG, String.valueOf(e.getMessage()), e);

		}
	}

}
