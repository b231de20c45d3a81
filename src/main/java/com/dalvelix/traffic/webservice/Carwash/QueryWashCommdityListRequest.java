/*
 * Sends a CarwashData query as a SOAP 1.1 request to the "queryWashList" operation, carrying the
 * data as the single argument property. The constructor stores the Handler and the query data.
 * Each getSOAPResponse call builds a new envelope and then sends it through the inherited
 * sendSOAPRequest. Envelope building also clears the APP1 flag on the shared Engine singleton.
 */
package com.dalvelix.traffic.webservice.Carwash;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class QueryWashCommdityListRequest extends Request {
	public static final String TAG = "queryMerchant";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName =  "queryWashList";
	private CarwashData data;
	

	public QueryWashCommdityListRequest(Handler handler, CarwashData data) {
		super(QueryWashCommdityListRequest.nameSpace, QueryWashCommdityListRequest.methodName, "");
		setHandler(handler);
		this.data = data;
	}

	private SoapSerializationEnvelope createRequest() {
		Engine.getInstance().setAPP1(false);
		SoapObject server = new SoapObject(QueryWashCommdityListRequest.nameSpace, QueryWashCommdityListRequest.methodName);
		// The same CarwashData class serves this operation and the merchant query; which fields
		// the server reads is set by the caller filling it.
		server.addProperty(QueryWashCommdityListRequest.methodName, data);		
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet false keeps ksoap2's non-.NET encoding, the same setting the other requests use.
		soapEnvelope.dotNet = false;
		soapEnvelope.setOutputSoapObject(server);
		return soapEnvelope;
	}

	@Override
	public void getSOAPResponse() {
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			// Failures are only logged under the "queryMerchant" tag shared with the other
			// requests; nothing is rethrown.
			Log.e(QueryWashCommdityListRequest.TAG, String.valueOf(e.getMessage()), e);
		}
	}

}
