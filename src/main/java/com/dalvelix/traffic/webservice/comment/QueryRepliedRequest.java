/*
 * Builds and sends a SOAP 1.1 call to the getJsonObject operation, carrying a session id, a method
 * string and a content string. The constructor stores these three values with the Handler.
 * getSOAPResponse then calls createRequest to wrap them in an AllComment placed under the
 * operation name, and passes the envelope to the inherited sendSOAPRequest. Any exception from
 * building or sending is logged under TAG and not rethrown, so none reaches the caller.
 */
package com.dalvelix.traffic.webservice.comment;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class QueryRepliedRequest extends Request {

	public static final String TAG = "QueryReviewRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "getJsonObject";
	private String sessionId;
	private String content;
	private String method;

	public QueryRepliedRequest(Handler mHandler, String sessionId,
			String content, String method) {
		super(nameSpace, methodName, "");
		setHandler(mHandler);
		this.sessionId = sessionId;
		this.content = content;
		this.method = method;
	}

	protected SoapSerializationEnvelope createRequest() {
		Engine.getInstance().setAPP1(false);
		SoapObject localSoapObject = new SoapObject(nameSpace, methodName);
		// The arguments go in the order sessionId, method, content, which differs from the
		// constructor's order of sessionId, content, method.
		AllComment allComment = new AllComment(sessionId, method, content);
		// The whole AllComment is added as a single property named after the operation itself.
		localSoapObject.addProperty(methodName, allComment);
		// SoapEnvelope.VER11 is SOAP 1.1, and dotNet false keeps the non-.NET
		// encoding.
		SoapSerializationEnvelope localSoapSerializationEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		localSoapSerializationEnvelope.dotNet = false;
		localSoapSerializationEnvelope.setOutputSoapObject(localSoapObject);
		return localSoapSerializationEnvelope;
	}

	@Override
	public void getSOAPResponse() {

		SoapSerializationEnvelope localSoapSerializationEnvelope = null;
		try {
			localSoapSerializationEnvelope = createRequest();
			sendSOAPRequest(localSoapSerializationEnvelope);

		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);

		}

	}
}
