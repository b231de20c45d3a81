/*
 * Sends the queryWashOrder SOAP 1.1 call for one order. The constructor keeps the Handler, order
 * id and session id. getSOAPResponse builds a fresh envelope whose single parameter, named after
 * the method, is a WashOrderRequsetInfo carrying both ids. It passes the envelope to the inherited
 * sendSOAPRequest and only logs any exception.
 */
package com.dalvelix.traffic.webservice.OrderDetails.carorderdetail;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class WashOrderInfoDetailsRequest extends Request {
	public static final String TAG = "MineOrderDetailsRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "queryWashOrder";
	private String order_id;
	private String sessionId;
	public WashOrderInfoDetailsRequest(Handler handler, String id, String session) {
		super(nameSpace, methodName, "");
		this.setHandler(handler);
		order_id = id;
		sessionId = session;
	}
	
	private SoapSerializationEnvelope createRequest(){
		// Called before the envelope is built, so the shared Engine flag is set on every send.
		Engine.getInstance().setAPP1(false);
		
		SoapObject soap = new SoapObject(nameSpace, methodName);
		WashOrderRequsetInfo data = new WashOrderRequsetInfo();
		data.setId(order_id);
		data.setSessionId(sessionId);
		soap.addProperty(methodName, data); 
		
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		sse.dotNet = false;
		sse.setOutputSoapObject(soap);
			
		return sse;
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
