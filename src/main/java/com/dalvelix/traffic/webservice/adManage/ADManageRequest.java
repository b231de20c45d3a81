/*
 * Sends the getAD SOAP call for one ad type and session id. The constructor stores the handler and
 * both strings. getSOAPResponse builds the envelope through createRequest and passes it to the
 * inherited sendSOAPRequest, logging any exception instead of throwing it.
 */
package com.dalvelix.traffic.webservice.adManage;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ADManageRequest extends Request {
	public static final String TAG = "login";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "getAD";
	private String type = "";
	private String sessionID = "";

	public ADManageRequest(Handler handler, String msg,String sesionId) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.type = msg;
		this.sessionID =sesionId;
	}

	private SoapSerializationEnvelope createRequest() {
		// Clears the engine's APP1 flag each time a request is built, before the body is
		// assembled.
		Engine.getInstance().setAPP1(false);
		SoapObject request = new SoapObject(nameSpace, methodName);

		ADManageData mADManageData = new ADManageData();
		mADManageData.setADtype(this.type);
		mADManageData.setSessionId(this.sessionID);
		// The whole ADManageData is nested as one child named after methodName, which is getAD
		// unless the public static field is reassigned.
		request.addProperty(methodName, mADManageData);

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
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}
}
