/*
 * Sends a caller-built TaskInfo to the publishTaskMaintenance SOAP operation. The constructor
 * stores the handler and the bean, and getSOAPResponse builds a SOAP 1.1 envelope through
 * createRequest and passes it to the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.publishMaintenance;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;
import com.dalvelix.traffic.webservice.publishDecorate.TaskInfo;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TaskMaintenanceRequest extends Request {
	public static final String TAG = "MerchantRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "publishTaskMaintenance";

	private TaskInfo dataInfo;

	public TaskMaintenanceRequest(Handler handler, TaskInfo info) {
		super(nameSpace, methodName, "");

		setHandler(handler);
		this.dataInfo = info;
	}

	private SoapSerializationEnvelope createRequest() {
		// Runs on every envelope build rather than at construction, so the engine flag is reset
		// each time a request is sent.
		Engine.getInstance().setAPP1(false);
		SoapObject soap = new SoapObject(nameSpace, methodName);
		soap.addProperty(methodName, dataInfo);
		
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		sse.dotNet = false;
		sse.setOutputSoapObject(soap);
		return sse;
	}

	@Override
	public void getSOAPResponse() {
		try {
			SoapSerializationEnvelope sse = createRequest();
			this.sendSOAPRequest(sse);
		} catch (Exception e) {
			// Build or send failures are logged and not rethrown; String.valueOf turns a null
			// message into the text "null".
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}

}
