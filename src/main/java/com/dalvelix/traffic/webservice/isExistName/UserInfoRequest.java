/*
 * Builds an isExistName SOAP 1.1 call that carries a user name, and hands it to the inherited
 * sendSOAPRequest. The constructor passes the namespace and method name to Request and stores the
 * handler and name. getSOAPResponse then builds the envelope through createRequest.
 */
package com.dalvelix.traffic.webservice.isExistName;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UserInfoRequest extends Request{

	public final static String TAG = "login";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "isExistName";
	private String userName = "";
	
	public UserInfoRequest(Handler handler, String username)
	{
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.userName = username;
	}
	
	private SoapSerializationEnvelope createRequest()
	{
		Engine.getInstance().setAPP1(false);
		SoapObject soapObject = new SoapObject(nameSpace, methodName);
		User user = new User();
		user.setName(this.userName);
		// The session id is sent as an empty string rather than left unset.
		user.setSessionId("");
		soapObject.addProperty(methodName, user);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(soapObject);

		return envelope;
	}
	
	@Override
	public void getSOAPResponse()
	{
		try
		{
			SoapSerializationEnvelope envelope = createRequest();
			sendSOAPRequest(envelope);
		} catch (Exception e)
		{
			// Errors are logged and not rethrown, so the caller sees no exception.
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}

	}

}
