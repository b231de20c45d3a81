/*
 * Sends a SearchMerchantsInfo bean as a SOAP 1.1 call of searchMerchants, using the same envelope
 * pattern as the repair-info request. The one difference is that each time createRequest builds an
 * envelope, it first sets the APP1 flag on the Engine singleton to false. getSOAPResponse builds
 * and sends the envelope, and exceptions are logged rather than rethrown.
 */
package com.dalvelix.traffic.webservice.searchMerchants;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SearchMerchantsRequest extends Request {
	public static final String TAG = "SearchRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "searchMerchants";

	private SearchMerchantsInfo data;

	public SearchMerchantsRequest(Handler handler, SearchMerchantsInfo data) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.data = data;
	}

	private SoapSerializationEnvelope createRequest() {
		// This changes state on a shared singleton, and nothing here resets it, so the flag stays
		// false for any code that reads it afterwards.
		Engine.getInstance().setAPP1(false);
		SoapObject request = new SoapObject(nameSpace, methodName);
		request.addProperty(methodName, data);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(request);
		return envelope;
	}

	@Override
	public void getSOAPResponse() {
		try {
			// Failures while building or sending are only logged under TAG and never reach the
			// caller.
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}

}
