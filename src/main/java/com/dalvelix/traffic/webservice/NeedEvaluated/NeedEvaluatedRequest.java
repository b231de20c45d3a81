/*
 * Sends the checkNeedEvaluatedOrder SOAP 1.1 call carrying only the session id. The constructor
 * stores the Handler and session. getSOAPResponse builds the envelope, whose single parameter is a
 * RequestData object, and passes it to the inherited sendSOAPRequest, logging any exception.
 */
package com.dalvelix.traffic.webservice.NeedEvaluated;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class NeedEvaluatedRequest extends Request{
	public static final String TAG = "login";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "checkNeedEvaluatedOrder";
	private String mSessionId = "";

	public NeedEvaluatedRequest(Handler handler, String session) {
		super(nameSpace, methodName, "");
		this.setHandler(handler);
		mSessionId = session;
	}

	private SoapSerializationEnvelope createRequest() {
		SoapObject soap = new SoapObject(nameSpace, methodName);
	
		Engine.getInstance().setAPP1(false);
		RequestData data = new RequestData();
		// Copied from the stored session on each build, so the id given to the constructor is what
		// is sent.
		data.sessionId = mSessionId;
		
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
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}
	
	/**
	 * Serializes for ksoap2 as a one-field object: a single string property named sessionId.
	 * getProperty and getPropertyInfo ignore the index, so adding a field means changing
	 * getPropertyCount and both methods together. setProperty discards incoming values.
	 */
	class RequestData implements KvmSerializable {
		
		private String sessionId;
		@Override
		public Object getProperty(int arg0) {
			return sessionId;
		}

		@Override
		public int getPropertyCount() {
			return 1;
		}

		@Override
		public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";

		}

		@Override
		public void setProperty(int arg0, Object arg1) {
		}
		
	}
}
