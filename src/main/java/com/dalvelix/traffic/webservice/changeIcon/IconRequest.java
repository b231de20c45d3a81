/*
 * Sends a changeIcon SOAP 1.1 request that carries a picture name and a session id wrapped in a
 * ChangeIcon bean. getSOAPResponse builds the envelope through createRequest and hands it to the
 * inherited sendSOAPRequest. Exceptions are logged and swallowed.
 */
package com.dalvelix.traffic.webservice.changeIcon;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/***
 * 更换头像请求
 * 
 */
public class IconRequest extends Request {
	public static final String TAG = "login";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "changeIcon";

	// 照片名称
	private String userName = "";
	// 会话ID
	private String sessionId = "";

	public IconRequest(Handler handler, String userName, String sessionId) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.userName = userName;
		this.sessionId = sessionId;

	}

	private SoapSerializationEnvelope createRequest() {
		// Clears the Engine's APP1 flag each time an envelope is built, before sending. Building a
		// request therefore changes shared Engine state, not just this object.
		Engine.getInstance().setAPP1(false);
		SoapObject soapObj = new SoapObject(nameSpace, methodName);
		ChangeIcon changeIcon = new ChangeIcon();
		// The userName field is what goes out as pictureName.
		changeIcon.setName(userName);
		changeIcon.setSessionId(sessionId);

		soapObj.addProperty(methodName, changeIcon);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(soapObj);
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
