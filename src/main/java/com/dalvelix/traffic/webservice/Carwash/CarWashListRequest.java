/*
 * Builds and sends a SOAP 1.1 request to the "queryMerchant" operation, carrying one CarwashData
 * object as its only argument. The constructor stores the Handler and the query data.
 * getSOAPResponse builds the envelope and passes it to the inherited sendSOAPRequest, logging any
 * exception instead of rethrowing it.
 */
package com.dalvelix.traffic.webservice.Carwash;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CarWashListRequest extends Request {
	public static final String TAG = "queryMerchant";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName =  "queryMerchant";
	private CarwashData data;
	

	public CarWashListRequest(Handler handler, CarwashData data) {
		super(CarWashListRequest.nameSpace, CarWashListRequest.methodName, "");
		setHandler(handler);
		this.data = data;
	}

	private SoapSerializationEnvelope createRequest() {
		// Clears the APP1 flag on the shared Engine singleton before every envelope build, so this
		// state is shared with any other code that uses Engine.
		Engine.getInstance().setAPP1(false);
		SoapObject server = new SoapObject(CarWashListRequest.nameSpace, CarWashListRequest.methodName);
		// The query object becomes a property whose name is the operation name, and ksoap2
		// serializes it through its KvmSerializable methods.
		server.addProperty(CarWashListRequest.methodName, data);		
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.dotNet = false;
		soapEnvelope.setOutputSoapObject(server);
		return soapEnvelope;
	}

	@Override
	public void getSOAPResponse() {
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			// String.valueOf turns a null exception message into the text "null", so the log call
			// still gets a string.
			Log.e(CarWashListRequest.TAG, String.valueOf(e.getMessage()), e);
		}
	}

}
