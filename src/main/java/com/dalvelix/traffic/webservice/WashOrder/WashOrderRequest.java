/*
 * Builds and sends the SOAP call that submits a car-wash order held in a WashOrderInfo. The
 * constructor keeps the handler and the order. getSOAPResponse builds the envelope in
 * createRequest, passes it to the inherited sendSOAPRequest, and only logs an exception instead of
 * rethrowing it.
 */
package com.dalvelix.traffic.webservice.WashOrder;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * 
 * 功能: 洗车订单提交
 *
 */
public class WashOrderRequest extends Request {

	public static final String TAG = "MerchantRequest";
	
	public static String nameSpace = "http://cxf.com/"; 
	public static String methodName = "submitWashOrder";
	
	private WashOrderInfo dataInfo;
	
	public WashOrderRequest(Handler handler, WashOrderInfo info) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		dataInfo = info;
	}
	
	private SoapSerializationEnvelope createRequest() {
		Engine.getInstance().setAPP1(false);
		
		SoapObject request = new SoapObject(nameSpace, methodName); 
		
		// The order becomes one child named after the operation, and ksoap2 writes its eleven
		// fields through WashOrderInfo's KvmSerializable methods.
		request.addProperty(methodName, dataInfo);
		
		SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelop.dotNet = false;
		envelop.setOutputSoapObject(request);
		
		return envelop;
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
