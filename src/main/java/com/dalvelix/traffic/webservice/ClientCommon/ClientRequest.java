/*
 * Builds a SOAP 1.1 call to getJsonObject that wraps content, methodCode and sessionId in a
 * ClientCommon parameter, then sends it through Request's sendSOAPRequest. The constructor passes
 * the handler to setHandler before any send.
 */
package com.dalvelix.traffic.webservice.ClientCommon;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ClientRequest extends Request {
	public static final String TAG = "login";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "getJsonObject";

	private String content = "";
	private String methodCode = "";
	private String sessionId = "";

	public ClientRequest(Handler handler, String content, String methodCode,String sessionId) {
		super(nameSpace, methodName, "");
		setHandler(handler);

		this.content = content;
		this.methodCode = methodCode;
		this.sessionId = sessionId;
	}

	private SoapSerializationEnvelope createRequest() {

		SoapObject Request = new SoapObject(nameSpace, methodName);
		Engine.getInstance().setAPP1(false);
		ClientCommon logData = new ClientCommon();
		logData.setContent(content);
		logData.setMethodCode(methodCode);
		logData.setSessionId(sessionId);
		// The parameter is named after the method, so it is serialized as a getJsonObject element
		// holding the three ClientCommon properties.
		Request.addProperty(methodName, logData);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		// Left false so parameters are encoded in ksoap2's default, non-.NET style.
		envelope.dotNet = false;
		envelope.setOutputSoapObject(Request);
		return envelope;
	}

	@Override
	public void getSOAPResponse() {
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);

		}
	}

}
