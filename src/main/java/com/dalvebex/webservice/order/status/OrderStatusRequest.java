package com.dalvebex.webservice.order.status;

import com.dalvebex.receiver.RequestListener;
import com.dalvebex.receiver.ResponseListener;
import com.dalvebex.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Moves an order to another status with orderOperate (the call webservice.status's request makes
 * for the customer), from the merchant's screens. Status 9 also carries the customer's
 * verification code; the other statuses send "".
 */
public class OrderStatusRequest extends Request {
	public final static String TAG = "OrderStatusRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "orderOperate";

	String sessionId;
	String orderId;
	int operateId;
	String code;

	public OrderStatusRequest(String sessionId, String orderId, int operateId, String code,
			RequestListener requestlistner, ResponseListener responseListener) {
		super(nameSpace, methodName, requestlistner, responseListener, "");
		this.sessionId = sessionId;
		this.orderId = orderId;
		this.operateId = operateId;
		this.code = code;
	}

	@Override
	protected SoapSerializationEnvelope createRequest() {
		SoapObject soap = new SoapObject(nameSpace, methodName);
		OrderStatusInfo data = new OrderStatusInfo();
		data.setOperateId(operateId);
		data.setOrderId(orderId);
		data.setSessionId(sessionId);
		data.setCode(code);
		soap.addProperty(methodName, data);
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		sse.dotNet = false;
		sse.setOutputSoapObject(soap);
		return sse;
	}
}
