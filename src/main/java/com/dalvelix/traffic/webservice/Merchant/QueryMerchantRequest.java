/*
 * Sends queryMerchant as a SOAP 1.1 call with the caller's MerchantInfo as its single parameter,
 * added under the method name.
 */
package com.dalvelix.traffic.webservice.Merchant;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class QueryMerchantRequest extends Request {
	public static final String TAG = "MerchantRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "queryMerchant";

	public QueryMerchantRequest(Handler handler, MerchantInfo dataInfo) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.dataInfo = dataInfo;
	}

	/**
	 * The reference is kept, not copied, so changes made to this MerchantInfo before
	 * getSOAPResponse runs are sent.
	 */
	private MerchantInfo dataInfo;

	private SoapSerializationEnvelope createRequest() {
		SoapObject Request = new SoapObject(nameSpace, methodName);
		Request.addProperty(methodName, dataInfo);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(Request);
		return envelope;
	}

	@Override
	public void getSOAPResponse() {
		try {
			// Exceptions are logged and swallowed, so the caller gets no error.
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);

		}
	}

}
