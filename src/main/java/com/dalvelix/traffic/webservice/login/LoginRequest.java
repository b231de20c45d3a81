/*
 * Builds a login SOAP 1.1 call that carries a user name and password in a LoginUser object, and
 * hands it to the inherited sendSOAPRequest. The constructor stores the handler and credentials.
 * getSOAPResponse then builds the envelope through createRequest and sends it.
 */
package com.dalvelix.traffic.webservice.login;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class LoginRequest extends Request{

	public final static String TAG = "login";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "login";
	private String userName = "";
	private String passWord = "";
	
	public LoginRequest(Handler handler, String username, String passwrd)
	{
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.userName = username;
		this.passWord = passwrd;
	}
	
	private SoapSerializationEnvelope createRequest()
	{
		SoapObject soapObject = new SoapObject(nameSpace, methodName);
		LoginUser user = new LoginUser();
		user.setUsername(userName);
		user.setPassword(passWord);

		// The LoginUser goes in as a property named login, inside a request element of the same
		// name.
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
			// Errors are logged, not rethrown.
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}

	}

}
