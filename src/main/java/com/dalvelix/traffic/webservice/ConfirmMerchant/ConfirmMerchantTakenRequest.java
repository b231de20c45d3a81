/*
 * Sends confirmMerchantTaken as a SOAP 1.1 call whose single parameter is a ConfirmMerchantQuery
 * carrying the order id, merchant id and price string given to the constructor.
 */
package com.dalvelix.traffic.webservice.ConfirmMerchant;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ConfirmMerchantTakenRequest extends Request {
	public static final String TAG = "MerchantRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "confirmMerchantTaken";

	public ConfirmMerchantTakenRequest(Handler handler, String dataOrderId, int dataMid, String price) {
		super(nameSpace, methodName, "");
		setHandler(handler);

		this.dataOrderId = dataOrderId;
		this.dataMid = dataMid;
		this.price = price;
	}

	/**
	 * Set once by the constructor and read each time createRequest builds an envelope, so repeated
	 * sends carry the same values.
	 */
	private String dataOrderId;
	private int dataMid;
	private String price;

	private SoapSerializationEnvelope createRequest() {
		Engine.getInstance().setAPP1(false);
		SoapObject Request = new SoapObject(nameSpace, methodName);
		ConfirmMerchantQuery query = new ConfirmMerchantQuery();
		query.setMid(dataMid);
		query.setOrderId(dataOrderId);
		query.setPrice(price);
		// The query is added under the method name as its parameter element.
		Request.addProperty(methodName, query);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(Request);
		return envelope;
	}

	@Override
	public void getSOAPResponse() {
		try {
			// Errors from building or sending are logged here and not rethrown.
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);

		}
	}

}
