/*
 * Sends an uploadPhoto SOAP call. The constructor stores the vehicle number, photo content and
 * session id. getSOAPResponse builds a GangtingBean from them, wraps it in a SOAP 1.1 envelope and
 * hands it to the inherited sendSOAPRequest. Exceptions are logged under TAG and swallowed, so the
 * caller gets no signal from this method.
 */
package com.dalvelix.traffic.webservice.gangting;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GangtingRequest extends Request 
{

	public static final String TAG = "login";

	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "uploadPhoto";
	
	private String carno = "";
	private String photoContent = "";
	private String sessionId = "";

	public GangtingRequest(Handler handler, String carno, String imagecontent, String sessionId)
	{
		super(nameSpace, methodName, "");
		setHandler(handler);

		this.carno = carno;
		this.photoContent = imagecontent;
		this.sessionId = sessionId;
	}

	private SoapSerializationEnvelope createRequest() 
	{
		// Runs on every send, before the envelope is built, and sets the shared Engine flag to
		// false.
		Engine.getInstance().setAPP1(false);
		SoapObject soapReq = new SoapObject(nameSpace, methodName);
		
		GangtingBean info = new GangtingBean();
		info.setCarno(carno);
		info.setImage(photoContent);
		info.setSessionId(sessionId);

		soapReq.addProperty(methodName, info);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(soapReq);

		return envelope;
	}

	@Override
	public void getSOAPResponse() 
	{
		try 
		{
			sendSOAPRequest(createRequest());
		} 
		catch (Exception e) 
		{
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}
}
