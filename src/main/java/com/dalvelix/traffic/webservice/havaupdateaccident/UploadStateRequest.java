/*
 * Builds a findUploadState SOAP 1.1 call that asks for one page of upload states for a session,
 * and hands it to the inherited sendSOAPRequest. The constructor stores the handler, page and
 * session id. getSOAPResponse then calls createRequest, which wraps an UploadStateBean under a
 * property named after the method.
 */
package com.dalvelix.traffic.webservice.havaupdateaccident;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UploadStateRequest extends Request
{
	public static final String TAG = "UploadStateRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "findUploadState";
	private int page = 1;
	private String sessionId = "";
	
	public UploadStateRequest(Handler handler,int page, String sessionId)
	{
		setHandler(handler);
		this.page = page;
		this.sessionId = sessionId;
	}
	
	private SoapSerializationEnvelope createRequest()
	{
		Engine.getInstance().setAPP1(false);
		SoapObject soapObject = new SoapObject( nameSpace, methodName);	//传入名字空间和方法名
		UploadStateBean bean = new UploadStateBean();
		bean.setMid(page);
		bean.setSessionId(sessionId);
		
		// The bean goes in as a property named after the method, and its fields are written with
		// the names given in UploadStateBean.getPropertyInfo.
		soapObject.addProperty(methodName, bean);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		// 比如webservice端用的是.net平台,但本地用的是java客户端,这样的话就需要dotNet属性设置为true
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
			// Failures in building or sending are logged here and not rethrown. String.valueOf
			// keeps a null message from breaking the log call.
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}

	}

}
