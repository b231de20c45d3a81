/*
 * Submits an AccidentData record to the acciSubmit2 SOAP operation. The constructor stores the
 * handler and data, createRequest wraps the data in a SOAP 1.1 envelope, and getSOAPResponse
 * passes that envelope to the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.accident;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class AccidentRequest extends Request {
	public static final String TAG = "accidentRequest";
	/**
	 * These fields are public and not final, so reassigning either one changes every request built
	 * afterward.
	 */
	public static String nameSpace = "http://impl.cxf.com";
	public static String methodName = "acciSubmit2";
	private AccidentData data;
	
	public AccidentRequest(Handler msgHandler,AccidentData data){
		super(nameSpace,methodName,"");
		this.data = data;
		setHandler(msgHandler);
	}
	
	private SoapSerializationEnvelope createRequest() {
		SoapObject soapObj = new SoapObject(nameSpace, methodName);
		// The record becomes one child element named acciSubmit2, whose content ksoap2 builds from
		// its indexed properties.
		soapObj.addProperty(methodName, data);
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		sse.dotNet = false;
		sse.setOutputSoapObject(soapObj);
		
		return sse;
	}
	
	@Override
	public void getSOAPResponse() {
		try{
			sendSOAPRequest(createRequest());
		}catch (Exception e) {
			Log.e(TAG,String.valueOf(e.getMessage()), e);
		}
	}

}
