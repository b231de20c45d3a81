/*
 * Sends a CarwashData query as a SOAP 1.1 request to the operation "QueryWashListRequest",
 * carrying the data as one property of that name. The constructor stores the Handler and the query
 * data. getSOAPResponse clears the Engine APP1 flag, builds the envelope and sends it through the
 * inherited sendSOAPRequest. Any exception is logged under the "queryMerchant" tag instead of
 * being rethrown.
 */
package com.dalvelix.traffic.webservice.Carwash;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Commodity extends Request {
	public static final String TAG = "queryMerchant";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName =  "QueryWashListRequest";
	private CarwashData data;
	

	public Commodity(Handler handler, CarwashData data) {
		super(Commodity.nameSpace, Commodity.methodName, "");
		setHandler(handler);
		this.data = data;
	}

	private SoapSerializationEnvelope createRequest() {
		Engine.getInstance().setAPP1(false);
		SoapObject server = new SoapObject(Commodity.nameSpace, Commodity.methodName);
		// The property name must match the operation name, because the same constant is used for
		// both.
		server.addProperty(Commodity.methodName, data);		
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
			Log.e(Commodity.TAG, String.valueOf(e.getMessage()), e);
		}
	}

}
