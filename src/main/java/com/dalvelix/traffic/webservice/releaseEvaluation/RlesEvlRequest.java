/*
 * Sends a caller-supplied RlesEvl object as the single property of a SOAP 1.1 request. The method
 * name comes from the constructor. Each time an envelope is built, it first calls
 * Engine.getInstance().setAPP1(false).
 */
package com.dalvelix.traffic.webservice.releaseEvaluation;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class RlesEvlRequest extends Request {
	public static final String TAG = "login";

	public static String nameSpace = "http://cxf.com/";

	public static String mMethodName = "releaseEvaluation";

	private RlesEvl mCar;

	public RlesEvlRequest(Handler handler, RlesEvl rlesEvl, String methodName) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		mCar = rlesEvl;
		// mMethodName is static and holds the latest constructor's name; each instance sends its
		// own name.
		mMethodName = methodName;
	}

	/**
	 * Reads the inherited methodName given to super and sends mCar by reference. Any change the
	 * caller makes to that RlesEvl before getSOAPResponse is therefore what goes out.
	 */
	private SoapSerializationEnvelope createRequest() {
		SoapObject soapReq = new SoapObject(nameSpace, methodName);
		Engine.getInstance().setAPP1(false);

		soapReq.addProperty(methodName, mCar);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(soapReq);
		return envelope;
	}

	@Override
	public void getSOAPResponse() {
		// Exceptions are logged and swallowed.
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception ex) {
			Log.e(TAG, String.valueOf(ex.getMessage()), ex);
		}
	}
}
