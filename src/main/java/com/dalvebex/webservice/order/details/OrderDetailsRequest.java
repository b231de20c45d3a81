/*
 * Builds the SOAP 1.1 envelope for queryOrderDetails, sending an order id, an order type, a deep
 * value and the caller's session id. The values are fixed at construction. They are copied into a
 * fresh OrderDetailsInfo payload each time createRequest runs.
 */
package com.dalvebex.webservice.order.details;

import com.dalvebex.receiver.RequestListener;
import com.dalvebex.receiver.ResponseListener;
import com.dalvebex.soap.Request;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class OrderDetailsRequest extends Request {
	public final static String TAG = "MineOrderDetailsRequest";
	public static  String nameSpace = "http://cxf.com/";
	public static  String methodName = "queryOrderDetails";
	
	String sessionid;
	String id;
	int type;
	int deep;
	public OrderDetailsRequest(String sessionid, String id,int type,int deep,RequestListener requestlistner, ResponseListener responseListener) {
		super(nameSpace, methodName, requestlistner, responseListener, "");
		this.id = id;
		this.type = type;
		this.deep = deep;
		this.sessionid = sessionid;
	}

	@Override
	protected SoapSerializationEnvelope createRequest() {
		SoapObject soap=new SoapObject(nameSpace, methodName);
		// A new payload object is built per call, so the request fields are the only state kept
		// between calls.
		OrderDetailsInfo data = new OrderDetailsInfo();
		data.setId(id);
		data.setType(type);
		data.setDeep(deep);
		data.setSessionid(sessionid);
		// All four values go in one nested property named after the method, not as separate
		// top-level arguments.
		soap.addProperty(methodName, data);
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);   
		// dotNet stays off, as in the other requests of this namespace.
		sse.dotNet = false;
		sse.setOutputSoapObject(soap);	
		return sse;
	}
	
}
