/*
 * Builds a SOAP 1.1 call to the listMerchantTaken operation and hands it to the inherited Request
 * sending logic. The constructor keeps the caller's Handler and MerchantTakenQuery.
 * getSOAPResponse then builds a fresh envelope around that query and passes it to sendSOAPRequest,
 * logging any exception instead of letting it reach the caller.
 */
package com.dalvelix.traffic.webservice.MerchantTaken;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MerchantTakenRequest extends Request {
	
	private MerchantTakenQuery dataInfo;
	public static final String TAG = "MerchantRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "listMerchantTaken";
	
	public MerchantTakenRequest(Handler handler, MerchantTakenQuery info){
		super(nameSpace, methodName, "");
		this.setHandler(handler);
		dataInfo = info;
	}

	private SoapSerializationEnvelope createRequest(){
		// Runs on every build, so the shared Engine flag is reset before each send.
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
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}
}
