/*
 * Builds and sends the SOAP 1.1 call findAcciCount for one car number. The constructor stores the
 * car number and the result Handler on the inherited Request. getSOAPResponse then builds a fresh
 * envelope around a FastQueryCountInfo and passes it to the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.fastQueryCounts;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FastQueryCountRequest extends Request {

	public static final String TAG = "fastQuery";
	/**
	 * Namespace and method name are static but not final, so reassigning either one changes every
	 * request built after that, in every instance.
	 */
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "findAcciCount";
	
	private String carNo = "";

	public FastQueryCountRequest(Handler handler,String carNo){
		super(nameSpace, methodName,"");
		setHandler(handler);
		this.carNo = carNo;
	}

	private SoapSerializationEnvelope createRequest() {
		// Sets the flag on the shared Engine singleton each time an envelope is built, before the
		// call is sent.
		Engine.getInstance().setAPP1(false);
		SoapObject request =new SoapObject(nameSpace, methodName);
		FastQueryCountInfo fastQueryCountinfo = new FastQueryCountInfo();
		fastQueryCountinfo.setCarNo(carNo);
		// The payload property is named after the method itself, and it carries only the car
		// number.
		request.addProperty(methodName, fastQueryCountinfo);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet =false;
		envelope.setOutputSoapObject(request);
		return envelope;
	}
	
	@Override
	public void getSOAPResponse() {
		// Any exception while building or sending is only logged here, so nothing is thrown back
		// to the caller.
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}
}
