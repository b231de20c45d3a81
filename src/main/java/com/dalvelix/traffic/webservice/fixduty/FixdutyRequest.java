/*
 * Builds and sends the saveAcci SOAP call. The constructor stores the case number, the other
 * vehicle's number and the session id. getSOAPResponse packs them into a FixdutyInfo inside a SOAP
 * 1.1 envelope and passes it to the inherited sendSOAPRequest. Any exception is logged and not
 * rethrown, so callers see no error from this method.
 */
package com.dalvelix.traffic.webservice.fixduty;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FixdutyRequest extends Request 
{

	public static final String TAG = "saveAcci";
	/**
	 * Static and non-final, so a change here affects every instance, both in the super call and in
	 * the SoapObject built by createRequest.
	 */
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "saveAcci";
	
	private String repoNo = "";					// 肇事案件编号
	private String otherNo = "";				// 对方车牌号码
	private String sessionid = "";
	
	public FixdutyRequest(Handler handler, String repoNum, String otherCarNo, String sessionId)
	{
		super(nameSpace, methodName, "");
		setHandler(handler);
		
		this.repoNo = repoNum;
		this.otherNo = otherCarNo;
		this.sessionid = sessionId;
	}
	
	private SoapSerializationEnvelope createRequest() 
	{
		SoapObject soapReq = new SoapObject(nameSpace, methodName);
		
		FixdutyInfo info = new FixdutyInfo();
		info.setRepoNo(repoNo);
		info.setOtherCarNo(otherNo);
		info.setSessionId(sessionid);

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
