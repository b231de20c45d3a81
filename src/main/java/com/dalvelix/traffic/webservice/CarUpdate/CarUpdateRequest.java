/*
 * Sends a CarUpdate to the "updateMyCar" SOAP operation: it wraps the car in a SOAP 1.1 envelope
 * and passes it to the inherited sendSOAPRequest, after registering the caller's Handler through
 * setHandler.
 */
package com.dalvelix.traffic.webservice.CarUpdate;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CarUpdateRequest extends Request {
	public final static String TAG = "login";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "updateMyCar";
	private CarUpdate carUpdate;

	public CarUpdateRequest(Handler mhander, CarUpdate carUpdate) {
		super(nameSpace, methodName, "");
		this.setHandler(mhander);
		this.carUpdate = carUpdate;
	}

	private SoapSerializationEnvelope createRequest() {
		SoapObject rpc = new SoapObject(nameSpace, methodName);
		// The property is named after the method, so the car's fields are nested in an updateMyCar
		// element inside the updateMyCar request element.
		rpc.addProperty(methodName, carUpdate);
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		sse.dotNet = false;
		sse.setOutputSoapObject(rpc);
		return sse;
	}

	/**
	 * Any exception from building or sending is logged and swallowed, so the caller gets no error
	 * back.
	 */
	public void getSOAPResponse() {
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}
}
