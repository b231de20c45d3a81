/*
 * Builds the envelope for a single car-wash order lookup. createRequest wraps the order id and
 * session in a WashOrderRequsetInfo and nests it under a child named after the method. It returns
 * a SOAP 1.1 envelope carrying that object; the listeners given to the constructor are handed
 * straight to the base Request.
 */
package com.dalvebex.webservice.order.wash;

import com.dalvebex.receiver.RequestListener;
import com.dalvebex.receiver.ResponseListener;
import com.dalvebex.soap.Request;
import com.dalvelix.traffic.webservice.OrderDetails.carorderdetail.WashOrderRequsetInfo;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Fetches one car-wash order with queryWashOrder, the call the customer-side
 * carorderdetail.WashOrderInfoDetailsRequest makes, with the same body.
 */
public class WashOrderInfoDetailsRequest extends Request {
	public final static String TAG = "WashOrderInfoDetailsRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "queryWashOrder";

	String sessionId;
	String orderId;

	public WashOrderInfoDetailsRequest(String sessionId, String orderId, RequestListener requestlistner,
			ResponseListener responseListener) {
		super(nameSpace, methodName, requestlistner, responseListener, "");
		this.sessionId = sessionId;
		this.orderId = orderId;
	}

	@Override
	protected SoapSerializationEnvelope createRequest() {
		// The outer element carries the method name and namespace held in the static fields;
		// changing either changes which operation is called.
		SoapObject soap = new SoapObject(nameSpace, methodName);
		WashOrderRequsetInfo data = new WashOrderRequsetInfo();
		// The order id goes into the body's id field, the same field name the customer-side lookup
		// uses.
		data.setId(orderId);
		data.setSessionId(sessionId);
		soap.addProperty(methodName, data);
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet false, as in OrderStatusRequest and RepairRequest, keeps ksoap2's non-.NET
		// encoding for this call.
		sse.dotNet = false;
		sse.setOutputSoapObject(soap);
		return sse;
	}
}
