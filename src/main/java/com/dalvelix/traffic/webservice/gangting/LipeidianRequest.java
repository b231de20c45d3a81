/*
 * Sends an uploadAcciCust SOAP call. The constructor stores the vehicle number, photo content,
 * session id and accident time. getSOAPResponse builds a LipeidianBean from them inside a SOAP 1.1
 * envelope and passes it to the inherited sendSOAPRequest. Any exception is logged and swallowed,
 * so failures do not reach the caller.
 */
package com.dalvelix.traffic.webservice.gangting;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class LipeidianRequest extends Request 
{
	public static final String TAG = "login";

	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "uploadAcciCust";
	
	private String carno = "";
	private String photoContent = "";
	private String sessionId = "";
	private String acciTime = "";	// 事发时间
	
	public LipeidianRequest(Handler handler, String carno, String imagecontent, String sessionId, String acciTime)
	{
		super(nameSpace, methodName, "");
		setHandler(handler);

		this.carno = carno;
		this.photoContent = imagecontent;
		this.sessionId = sessionId;
		this.acciTime = acciTime;
	}

	private SoapSerializationEnvelope createRequest() 
	{
		// Runs on every send, before the envelope is built, and sets the shared Engine flag to
		// false.
		Engine.getInstance().setAPP1(false);
		SoapObject soapReq = new SoapObject(nameSpace, methodName);
		
		LipeidianBean info = new LipeidianBean();
		info.setCarno(carno);
		info.setImage(photoContent);
		info.setSessionId(sessionId);
		info.setAcciTime(acciTime);
		// The address field is always this fixed literal; no constructor argument sets it.
		info.setAcciAddress("上传事故");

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
