/*
 * Builds a SOAP 1.1 getCity call in the cxf.com namespace and sends it through the base Request,
 * with a Handler attached for the reply.
 */
package com.dalvelix.traffic.city;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CityRequest extends Request {

	public static final String TAG = "login";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "getCity";

	public CityRequest(Handler handler, String userName) {
		super(nameSpace, methodName, "");
		setHandler(handler);
	}

	private SoapSerializationEnvelope createRequest() {
		// Clears the engine's APP1 flag each time a request is built.
		Engine.getInstance().setAPP1(false);
		SoapObject request = new SoapObject(nameSpace, methodName);
		// The single parameter is named after the method itself and carries the value "1".
		request.addProperty(methodName, "1");
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// Selects non-.NET encoding for the envelope.
		soapEnvelope.dotNet = false;
		soapEnvelope.setOutputSoapObject(request);
		return soapEnvelope;
	}

	@Override
	public void getSOAPResponse() {
		try {
			SoapSerializationEnvelope sse = createRequest();
			sendSOAPRequest(sse);
		} catch (Exception ex) {
			// Failures are logged and not rethrown, so the caller never receives an exception from
			// this call.
			Log.e(TAG, String.valueOf(ex.getMessage()), ex);
		}
	}

}
