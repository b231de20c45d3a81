/*
 * Queries accident history over SOAP. The constructor captures the session and search keys, and
 * getSOAPResponse packs them into a QueryAcciInfo, wraps it in a SOAP 1.1 envelope and hands it to
 * the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.queryAcciHistory;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class QueryAcciRequest extends Request {

	public static final String TAG = "queryAcciHistory";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "queryAcciHistory";

	/**
	 * All five keys default to empty strings, but the constructor overwrites each one, so a null
	 * argument is passed through as null.
	 */
	private String sessionId = "";// sessionId
	private String acciId = "";// accident id
	private String cardNo = "";// card number
	private String phoneNo = ""; // phone number
	private String carNo = ""; // car number

	public QueryAcciRequest(Handler handler, String sessionId, String acciId,
			String cardNo, String phoneNo, String carNo) {
		super(nameSpace, methodName, "");

		setHandler(handler);
		this.sessionId = sessionId;
		this.acciId = acciId;
		this.cardNo = cardNo;
		this.phoneNo = phoneNo;
		this.carNo = carNo;
	}

	private SoapSerializationEnvelope createRequest() {
		SoapObject soap = new SoapObject(nameSpace, methodName);
		QueryAcciInfo data = new QueryAcciInfo();
		data.setSessionId(sessionId);
		data.setAcciId(acciId);
		data.setCardNo(cardNo);
		data.setPhoneNo(phoneNo);
		data.setCarNo(carNo);
		// The bean is added as one child named after the operation; ksoap2 serializes it through
		// QueryAcciInfo's KvmSerializable indices.
		soap.addProperty(methodName, data);
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		sse.dotNet = false;
		sse.setOutputSoapObject(soap);
		return sse;
	}

	@Override
	public void getSOAPResponse() {
		try {
			SoapSerializationEnvelope sse = createRequest();
			this.sendSOAPRequest(sse);
		} catch (Exception e) {
			// Errors are only logged; nothing is rethrown to the caller.
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}
}
