/*
 * Calls the queryMyCollectShops SOAP operation for a session. The constructor stores the handler
 * and session id, and getSOAPResponse builds a SOAP 1.1 envelope through createRequest and sends
 * it through the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.queryMyCollectShops;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;
import com.dalvelix.traffic.webservice.collectShop.Collect;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MyCollectShopsRequest extends Request {
	public static final String TAG = "MyCollectShopsRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "queryMyCollectShops";
	private String sessionId;

	public MyCollectShopsRequest(Handler handler, String sessionId) {
		super(nameSpace, methodName, "");

		setHandler(handler);
		this.sessionId = sessionId;
	}

	private SoapSerializationEnvelope createRequest() {
		// The engine's APP1 flag is cleared on every envelope build, before the request object is
		// created.
		Engine.getInstance().setAPP1(false);
		SoapObject so = new SoapObject(nameSpace, methodName);
		// Only setSessionId is called on the Collect bean before it is added as one child under
		// the operation name.
		Collect dp = new Collect();
		dp.setSessionId(sessionId);
		so.addProperty(methodName, dp);
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		sse.dotNet = false;
		sse.setOutputSoapObject(so);
		return sse;
	}

	@Override
	public void getSOAPResponse() {
		try {
			SoapSerializationEnvelope sse = createRequest();
			this.sendSOAPRequest(sse);
		} catch (Exception e) {
			// Failures are logged, not rethrown.
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}
}
