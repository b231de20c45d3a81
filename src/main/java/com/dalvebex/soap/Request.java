/*
 * Base class for SOAP calls. A subclass builds the envelope in createRequest, and execute hands it
 * to sendSOAPRequest, which wraps it in a ConnectionTask with a 15000 ms timeout and queues it on
 * the shared ConnectionLogic. Success goes straight from the task to the ResponseListener.
 * Failures come back through the IStatusListener methods here, which turn each one into a numeric
 * code and text and post them to a Handler. That Handler calls onRequestError on the thread that
 * created this request.
 */
package com.dalvebex.soap;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.http.IStatusListener;
import com.dalvelix.traffic.engine.util.LogX;
import com.dalvelix.traffic.engine.util.Util;
import com.dalvebex.receiver.RequestListener;
import com.dalvebex.receiver.ResponseListener;

import java.net.SocketTimeoutException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public abstract class Request implements IStatusListener{
	// forwards request errors to the request listener
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if (requestlistner != null) {
				requestlistner.onRequestError(msg.arg1, msg.obj.toString());
			}
		}
		
	};
	private RequestListener requestlistner;
	private ResponseListener responseListener;
	protected String nameSpace;//name space like http://cxf.com/
	protected String methodName;//method name
	protected String interfaceUrl;//the server interface URL
	private static final String TAG = "Request";
	
	public boolean isPicRequest(){
		return false;
	};
	
	public Request() {
		
	}
	
	/**
	 * An exception from building or queueing the envelope is only printed, so no listener hears of
	 * it.
	 */
	public void execute() {
		try {
			sendSOAPRequest(createRequest());			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Request(String nameSpace, String methodName, RequestListener requestlistner, ResponseListener responseListener, String interfaceUrl) {
		this.methodName = methodName;
		this.nameSpace = nameSpace;
		this.interfaceUrl = interfaceUrl;
		this.requestlistner = requestlistner;
		this.responseListener = responseListener;
	}

	/**
	 * Throws IllegalArgumentException when the method name, namespace or interface URL is null.
	 */
	protected void checkSoapObject() throws Exception {
		if (methodName == null || nameSpace == null || interfaceUrl == null){
			Log.e(TAG, "Request: header parameter is error");
			throw new IllegalArgumentException("Request: header parameter is error");
		}
	}

	protected SoapObject createSaopObject() {
		SoapObject soapObject = new SoapObject(nameSpace, methodName);
		return soapObject;
	}

	public void getSOAPResponse() throws Exception{
		
	}

	public void sendSOAPRequest(SoapSerializationEnvelope req) throws Exception {
		
		if (handler == null){
			Log.e(TAG, "the hanler is null. please use setHandler first!");
		} else {
			Engine.getInstance().setAPP1(false);
			 // The target URL is the engine's web service address followed by interfaceUrl.
			 ConnectionTask ct= new ConnectionTask(this,15000,responseListener,Engine.getInstance().getWebServiceIp()+interfaceUrl);
		     ct.setDataBuf(req);
		     ConnectionLogic.getInstance().addRequest(ct);
		}	
	}
	/*----------------below is the call back-----------------------------*/
	
	@Override
	public void onTimeOut(int code, String message) {
		Log.e(TAG, "message " + message);
		Message msg = handler.obtainMessage();
		msg.arg1 = code;
		msg.what = 520;
		msg.obj = message;
		handler.sendMessage(msg);
	}
	
	@Override
	public void onConnError(int code, Exception exception) {
		Log.e(TAG, "message： " + exception.toString());
		// A socket timeout maps to 520 and any other exception to 500, each sent with the
		// exception text.
		if(exception instanceof SocketTimeoutException){
			Message msg = handler.obtainMessage();
			msg.arg1 = 520;
			msg.what = 520;
			msg.obj = "ERRO:the requst is timeout! \n"+exception.toString();
			handler.sendMessage(msg);
		}else{
			Message msg = handler.obtainMessage();
			msg.arg1 = 500;
			msg.what = 500;
			msg.obj = exception.toString();
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onDataParseError(int code, String data) {
		LogX.trace(TAG, "message： " + data);
		// Matching runs on the lowercased body in this order, so a reply holding both a SOAP fault
		// marker and "authenerror" yields 500. An unmatched reply yields arg1 292 with what 291.
		String s = data.toLowerCase();
		if (s.indexOf("soap:client") != -1 || s.indexOf("soap:server") != -1) {
			Message msg = handler.obtainMessage();
			msg.arg1 = 500;
			msg.what = 500;
			msg.obj = "ERRO:check the network is working!";
			handler.sendMessage(msg);
		} else if(s.indexOf("authenerror") != -1){
			Message msg = handler.obtainMessage();
			msg.arg1 = 291;
			msg.what = 291;
			msg.obj = "ERROR:the ssoid failed";
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage();
			msg.arg1 = 292;
			msg.what = 291;
			msg.obj = "ERROR:unknow maybe network erro";
			handler.sendMessage(msg);
		}
	}
	
	protected abstract SoapSerializationEnvelope createRequest();
	
	// create the header
	public Element[] createHeader(){
		Element element1 = new Element();
		element1.setName("authenType");
		element1.addChild(Element.TEXT, "0");
		
		Element element2 = new Element();
		element2.setName("timestamp");		
		String strSysName = Util.getTime();   
		element2.addChild(Element.TEXT, getFormatTime(strSysName));		

		Element element3 = new Element();
		element3.setName("serviceCode");		
		element3.addChild(Element.TEXT, Engine.getInstance().getServiceCode());

		Element element4 = new Element();
		element4.setName("authenToken");		
		element4.addChild(Element.TEXT, Engine.getInstance().getSsoid());
		
		return new Element[] { element1, element2, element3, element4 };
	}
    // keeps only the digits of the time string
	public String getFormatTime(String strSysName)
	{
	    StringBuffer buff = new StringBuffer();
	    for(int i = 0;i < strSysName.length();i++){
	      char c = strSysName.charAt(i);
	      if(Character.isDigit(c)){
	    	  buff.append(String.valueOf(c));
	      }
	    }
	    return buff.toString();
	}
	
	public String createVcode(String data) {
	    return null;
	}
	public String getSHA512Key() {
		return "DALVELIX";
	}
}
