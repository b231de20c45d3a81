/*
 * Builds the SOAP 1.1 envelope for a queryTaskOrder call that is keyed by a task order id and a
 * session id. The constructor stores both values, and createRequest wraps them in a
 * TaskorderRequestInfo.
 */
package com.dalvebex.webservice.taskorder;

import com.dalvebex.receiver.RequestListener;
import com.dalvebex.receiver.ResponseListener;
import com.dalvebex.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TaskorderRequest extends Request {
	public static final String TAG = "OrderRush";
	
	public static String nameSpace = "http://cxf.com/";
    public static String methodName = "queryTaskOrder";
    
    String id;
    String sessionid;
    
    public TaskorderRequest(String id, String sessionid, RequestListener requestlistner,
			ResponseListener responseListener) {
		super(nameSpace, methodName, requestlistner, responseListener,"");
		this.id = id;
		this.sessionid = sessionid;
		
	}

	@Override
	protected SoapSerializationEnvelope createRequest() {
		SoapObject soap = new SoapObject(nameSpace, methodName);
		TaskorderRequestInfo data = new TaskorderRequestInfo();
		data.setId(id);
		data.setSessionId(sessionid);
		// The info object is nested under a single property named after the method, so the server
		// receives one structured parameter instead of two flat ones.
		soap.addProperty(methodName, data);
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		sse.dotNet = false;
		sse.setOutputSoapObject(soap);
		return sse;
	}

}
