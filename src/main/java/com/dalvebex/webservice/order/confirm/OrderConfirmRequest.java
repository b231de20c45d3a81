/*
 * Builds the SOAP 1.1 envelope for confirmOrderPrice, carrying an order id, a price passed as text
 * and a session id supplied by the caller. The constructor only stores these values. createRequest
 * copies them into a new OrderConfirmInfo payload on each call.
 */
package com.dalvebex.webservice.order.confirm;

import com.dalvebex.receiver.RequestListener;
import com.dalvebex.receiver.ResponseListener;
import com.dalvebex.soap.Request;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class OrderConfirmRequest extends Request {
	public final static String TAG = "MineOrderDetailsRequest";
	public static  String nameSpace = "http://cxf.com/";
	public static  String methodName = "confirmOrderPrice";
	
	String sessionid;
	String orderId;
	String price;
	
	public OrderConfirmRequest(String sessionid, String id,String price,RequestListener requestlistner, ResponseListener responseListener) {
		super(nameSpace, methodName, requestlistner, responseListener, "");
		orderId = id;
		this.price = price;
		this.sessionid = sessionid;
	}

	@Override
	protected SoapSerializationEnvelope createRequest() {
		SoapObject soap=new SoapObject(nameSpace, methodName);
		OrderConfirmInfo data = new OrderConfirmInfo();
		data.setPrice(price);
		data.setOrderId(orderId);
		data.setSessionid(sessionid);
		// The three values travel as one nested property named after the method, not as separate
		// top-level arguments.
		soap.addProperty(methodName, data);
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);   
		// dotNet is left off, matching the other requests built against this namespace.
		sse.dotNet = false;
		sse.setOutputSoapObject(soap);	
		return sse;
	}
	
}
