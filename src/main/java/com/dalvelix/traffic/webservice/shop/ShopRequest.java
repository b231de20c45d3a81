/*
 * Sends a getShopById SOAP 1.1 call for one merchant id together with a session id, using the
 * Request base class for transport. getSOAPResponse builds the envelope with createRequest and
 * passes it to sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.shop;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ShopRequest extends Request {
	public static final String TAG = "OrderRush";

	public static String nameSpace = "http://cxf.com/";
	
	public static String methodName = "getShopById";// 接口
	
	private int mid;
	private String sessionId;
	
	public ShopRequest(Handler handler, int mid,String sessionId) {
		super(nameSpace, methodName, "");
		this.setHandler(handler);
		this.mid=mid;
		this.sessionId=sessionId;
	}

	protected SoapSerializationEnvelope createRequest() {
		// Clears the engine's APP1 flag each time an envelope is built.
		Engine.getInstance().setAPP1(false);
		SoapObject soap = new SoapObject(nameSpace, methodName);
		ShopRequestInfo data = new ShopRequestInfo();
		data.setMid(mid);
		data.setSessionId(this.sessionId);
		// mid and sessionId are sent together as one ShopRequestInfo property named after the
		// method.
		soap.addProperty(methodName, data);
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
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
