/*
 * Builds and sends the SOAP 1.1 submitPayWash call. It carries the same PayWash payload as the
 * payOrder request: price, pay type, order id and session id. The Handler and values are stored at
 * construction. getSOAPResponse builds the envelope through createRequest and hands it to the
 * inherited sendSOAPRequest, logging any failure.
 */
package com.dalvelix.traffic.webservice.pay;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/***
 * 提交洗车付款
 * 
 */
public class PayWashRequest extends Request {
	public final static String TAG = "MerchantRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "submitPayWash";
	private int datapayType;
	private String dataorderId;
	private String sessionId;
	private String dataprice;

	public PayWashRequest(Handler handler, String price, int payType,
			String orderId, String sessionId) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.dataprice = price;
		this.datapayType = payType;
		this.dataorderId = orderId;
		this.sessionId = sessionId;
	}

	/**
	 * Each call creates a new PayWash and a new envelope from the stored fields, so values set at
	 * construction are the ones sent.
	 */
	private SoapSerializationEnvelope createRequest() {
		Engine.getInstance().setAPP1(false);
		SoapObject requestSoap = new SoapObject(nameSpace, methodName);
		PayWash payWash = new PayWash();
		payWash.setOrderId(dataorderId);
		payWash.setPayType(datapayType);
		payWash.setPrice(dataprice);
		payWash.setSessionId(sessionId);

		requestSoap.addProperty(methodName, payWash);
		SoapSerializationEnvelope request = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		request.setOutputSoapObject(requestSoap);
		// Leaves ksoap2 in its non-.NET mode for how the body is encoded.
		request.dotNet = false;

		return request;
	}

	@Override
	public void getSOAPResponse() {
		// The exception is swallowed after logging, so a failed send produces no error for the
		// caller to catch.
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}
}
