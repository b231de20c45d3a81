/*
 * Sends queryRepairInfo with only the session id, wrapped in a QueryRepairInfo object under the
 * method name in a SOAP 1.1 envelope. getSOAPResponse builds a new envelope on every call and
 * passes it to the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.repairInfo;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class QueryRepairInfoRequest extends Request {

	public static final String TAG = "UserInfoRequest";

	public static String nameSpace = "http://impl.cn.com/";

	public static String methodName = "queryRepairInfo";
	
	private String sessionId = "";

	/**
	 * The handler is stored through setHandler for the base class to use, and sessionId is kept as
	 * given.
	 */
	public QueryRepairInfoRequest(Handler handler, String sessionId) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.sessionId = sessionId;
	}

	private SoapSerializationEnvelope createRequest() {
		SoapObject soapReq = new SoapObject(nameSpace, methodName);
		QueryRepairInfo queryRepairInfo = new QueryRepairInfo();
		queryRepairInfo.setSessionId(this.sessionId);
		soapReq.addProperty(methodName, queryRepairInfo);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(soapReq);
		return envelope;
	}

	@Override
	public void getSOAPResponse() {
		// Exceptions are logged, not rethrown.
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception ex) {
			Log.e(TAG, String.valueOf(ex.getMessage()), ex);
		}
	}

}
