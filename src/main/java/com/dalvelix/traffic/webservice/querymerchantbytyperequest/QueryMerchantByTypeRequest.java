/*
 * Sends the queryMerchantByType SOAP call with a caller-built MerchantData. The constructor stores
 * the handler and the data. getSOAPResponse builds a SOAP 1.1 envelope around the data and passes
 * it to the inherited sendSOAPRequest, logging any exception.
 */
package com.dalvelix.traffic.webservice.querymerchantbytyperequest;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class QueryMerchantByTypeRequest extends Request {

	public static final String TAG = "queryMerchant";
	
	public static String nameSpace = "http://cxf.com/";
	
	public static String methodName = "queryMerchantByType";
	
	private MerchantData data;

	public QueryMerchantByTypeRequest(Handler handler,MerchantData data) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.data = data;
	}

	/**
	 * Sets Engine's APP1 flag to false, as QueryOrdersRequest does, then nests the MerchantData
	 * under the method name so ksoap2 serializes its ten properties.
	 */
	private SoapSerializationEnvelope createRequest() {
		Engine.getInstance().setAPP1(false);
		SoapObject request = new SoapObject(nameSpace, methodName);
		request.addProperty(methodName,data);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(request);
		return envelope;
	}
	
	@Override
	public void getSOAPResponse() {
		// Exceptions are caught and logged here, so callers of getSOAPResponse never receive them.
		try {
			SoapSerializationEnvelope envelope = createRequest();
			sendSOAPRequest(envelope);
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}

	}
	

}
