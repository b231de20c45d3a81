/*
 * Builds and sends the queryOrders SOAP call. The constructor stores the handler and a
 * caller-supplied QueryOrders object, and getSOAPResponse wraps that object in a SOAP 1.1 envelope
 * and passes it to the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.queryOrders;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class QueryOrdersRequest extends Request {
	public static final String TAG = "MerchantRequest";

	public static String nameSpace ="http://cxf.com/";

	public static String methodName ="queryOrders";
	private QueryOrders dataInfo;
	public QueryOrdersRequest(Handler handler, QueryOrders dataInfo) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.dataInfo = dataInfo;
	}

	/**
	 * Sets Engine's APP1 flag to false, then nests the whole dataInfo object under a property
	 * named after the method, so ksoap2 serializes it inside the queryOrders element. With dotNet
	 * false, ksoap2 uses its default, non-.NET serialization.
	 */
	private SoapSerializationEnvelope createRequest() {
		Engine.getInstance().setAPP1(false);
		SoapObject request = new SoapObject(nameSpace, methodName);
		request.addProperty(methodName,dataInfo);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(request);
		return envelope;
	}

	@Override
	public void getSOAPResponse() {
		// An exception from building or sending is caught and logged here rather than passed to
		// the caller.
		try {
			SoapSerializationEnvelope envelope = createRequest();
			sendSOAPRequest(envelope);
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}

	}

}
