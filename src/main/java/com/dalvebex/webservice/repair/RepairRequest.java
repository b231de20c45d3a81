package com.dalvebex.webservice.repair;

import com.dalvebex.receiver.RequestListener;
import com.dalvebex.receiver.ResponseListener;
import com.dalvebex.soap.Request;
import com.dalvebex.webservice.taskorder.TaskorderRequestInfo;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Reads back one published repair demand by its order id (the repair counterpart of
 * queryTaskOrder); the reply is parsed by RepairResponse.
 */
public class RepairRequest extends Request {
	public static final String TAG = "RepairRequest";

	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "queryRepairOrder";

	String id;
	String sessionId;

	/**
	 * Argument order is order id, then session id, as in TaskorderRequest.
	 */
	public RepairRequest(String id, String sessionId, RequestListener requestlistner,
			ResponseListener responseListener) {
		super(nameSpace, methodName, requestlistner, responseListener, "");
		this.id = id;
		this.sessionId = sessionId;
	}

	@Override
	protected SoapSerializationEnvelope createRequest() {
		SoapObject soap = new SoapObject(nameSpace, methodName);
		// Same {id, sessionId} body as queryTaskOrder.
		TaskorderRequestInfo data = new TaskorderRequestInfo();
		data.setId(id);
		data.setSessionId(sessionId);
		soap.addProperty(methodName, data);
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		sse.dotNet = false;
		sse.setOutputSoapObject(soap);
		return sse;
	}
}
