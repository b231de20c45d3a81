/*
 * Builds a SOAP 1.1 envelope for the directPayWash operation, wrapping the PayInfo given to the
 * constructor as one property named after the method. When getSOAPResponse runs, it passes that
 * envelope to the inherited sendSOAPRequest; the Handler is only stored through setHandler.
 */
package com.dalvelix.traffic.webservice.facetofacepay;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class PayF2FWashRequest extends Request {
	public static final String TAG = "MerchantRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "directPayWash";

	private PayInfo data;

	public PayF2FWashRequest(Handler handler, PayInfo data) {
		super(nameSpace, methodName, "");
		this.setHandler(handler);
		this.data = data;

	}

	private SoapSerializationEnvelope createRequest() {
		// Clears the engine's APP1 flag every time an envelope is built, before anything is sent.
		Engine.getInstance().setAPP1(false);
		SoapObject soapobj = new SoapObject(nameSpace, methodName);

		soapobj.addProperty(methodName, data);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.dotNet = false;
		soapEnvelope.setOutputSoapObject(soapobj);
		return soapEnvelope;
	}

	@Override
	public void getSOAPResponse() {
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			// Failures are only logged, so the caller sees no exception; String.valueOf turns a
			// null message into "null".
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}
}
