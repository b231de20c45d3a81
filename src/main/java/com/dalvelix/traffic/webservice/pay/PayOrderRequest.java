/*
 * Builds and sends the SOAP 1.1 call for the payOrder operation. The constructor keeps the Handler
 * and the four payment values. getSOAPResponse then builds the envelope through createRequest and
 * passes it to the inherited sendSOAPRequest. Any exception is logged, not rethrown.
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
 * 订单付款
 * 
 */
public class PayOrderRequest extends Request {
	public final static String TAG = "PayOrderRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "payOrder";
	private int datapayType;
	private String dataorderId;
	private String sessionId;
	private String dataprice;

	public PayOrderRequest(Handler handler, String price, int payType,
			String orderId, String sessionId) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.dataprice = price;
		this.datapayType = payType;
		this.dataorderId = orderId;
		this.sessionId = sessionId;
	}

	/**
	 * The four stored values travel as one PayWash object added under the method name, so the body
	 * carries a single nested element rather than four loose parameters.
	 */
	private SoapSerializationEnvelope createRequest() {
		// Clears this flag on the Engine singleton each time an envelope is built, before the
		// send.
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
		request.dotNet = false;

		return request;
	}

	@Override
	public void getSOAPResponse() {
		// Failures in building or sending end here with a log entry only, so the caller gets no
		// exception and nothing is posted to the Handler from this method.
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}
}
