/*
 * Sends the publishTaskDecorate SOAP 1.1 call carrying one TaskInfo. The constructor keeps the
 * Handler and the info object. getSOAPResponse builds the envelope with createRequest and hands it
 * to the inherited sendSOAPRequest, logging instead of rethrowing any failure.
 */
package com.dalvelix.traffic.webservice.publishDecorate;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/***
 * 发布装饰任务
 * 
 */
public class TaskRequest extends Request {
	public final static String TAG = "MerchantRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "publishTaskDecorate";
	private TaskInfo dataInfo;

	public TaskRequest(Handler handler, TaskInfo info) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.dataInfo = info;
	}

	private SoapSerializationEnvelope createRequest() {
		Engine.getInstance().setAPP1(false);
		SoapObject requestSoap = new SoapObject(nameSpace, methodName);

		// ksoap2 reads the TaskInfo through its KvmSerializable methods when the envelope is
		// written. Nothing here calls hasNull, so validating the form is left to the caller.
		requestSoap.addProperty(methodName, dataInfo);
		SoapSerializationEnvelope request = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		request.setOutputSoapObject(requestSoap);
		request.dotNet = false;

		return request;
	}

	@Override
	public void getSOAPResponse() {
		// A failure is only logged, so the caller receives no exception.
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}
}
