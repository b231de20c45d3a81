/*
 * Base for SOAP calls that holds the namespace, method name and endpoint path and builds the
 * SoapObject and header elements. sendSOAPRequest wraps the envelope in a ConnectionTask aimed at
 * Engine's web service address plus interfaceUrl and queues it in ConnectionLogic. As the task's
 * IStatusListener, the class turns failures into handler messages: 520 for timeouts, 291 for
 * authentication errors and 500 for other errors. setHandler must be called first; without a
 * handler, sending logs an error and returns without queuing.
 */
package com.dalvelix.traffic.engine.soap;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.http.ConnectionLogic;
import com.dalvelix.traffic.engine.http.ConnectionTask;
import com.dalvelix.traffic.engine.http.IStatusListener;
import com.dalvelix.traffic.engine.util.LogX;
import com.dalvelix.traffic.engine.util.Util;

import java.net.SocketTimeoutException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class Request implements IStatusListener {

	private static final String TAG = "engine Request";

	private Handler handler;

	protected String methodName;

	protected String nameSpace;

	protected String interfaceUrl;

	public Request(){

	}

	public Request (String nameSpace,String methodName,String interfaceUrl){
		this.methodName = methodName;
		this.nameSpace = nameSpace;
		this.interfaceUrl = interfaceUrl;
	}

	/**
	 * Subclasses call this before building a request; if any of the three header fields is null,
	 * it throws IllegalArgumentException.
	 */
	protected void checkSoapObject()throws Exception {
		if (this.methodName == null || this.nameSpace == null || this.interfaceUrl == null){
			Log.e(TAG, "Request: header parameter is error");
			throw new IllegalArgumentException("Request: header parameter is error");
		}
	}

	protected SoapObject createSaopObject(){
		SoapObject soapObject = new SoapObject(this.nameSpace, this.methodName);
		return soapObject;
	}


	public void sendSOAPRequest(SoapSerializationEnvelope req)throws Exception {
		if (handler == null){
			Log.e(TAG,"the hanler is null. please use setHandler first!");
			return;
		}

		// The URL is the web service address followed directly by interfaceUrl, with no separator
		// added.
		ConnectionTask ct = new ConnectionTask(this,
				                               15000,
				                               handler,
				                               Engine.getInstance().getWebServiceIp()+this.interfaceUrl);
		ct.setDataBuf(req);
		ConnectionLogic.getInstance().addRequest(ct);
	}

	public void getSOAPResponse()throws Exception {

	}


	public void setHandler(Handler handler){
		this.handler = handler;
	}

	@Override
	public void onTimeOut(int msgId, String message) {

		Log.e(TAG, "message "+ message);
		// Timeouts reported here use code 520, the same code onConnError uses for a socket
		// timeout.
		if (handler != null)
		    handler.sendMessage(handler.obtainMessage(520, message));
	}

	  @Override
	  public void onConnError(int httpCode, Exception e) {
		  LogX.trace(TAG, "message\uff1a "+e.toString());
		  if (handler != null){

		      // Only SocketTimeoutException maps to 520; every other exception is reported as 500
		      // with its text.
		      if (e instanceof SocketTimeoutException){
		         handler.sendMessage(handler.obtainMessage(520, e.toString()));
		         Log.e(TAG, "message\uff1aNETWORK_TIMEOUT_ERROR ");
		      }
		      else {
		          handler.sendMessage(handler.obtainMessage(500, e.toString()));
		          LogX.trace(TAG, "message\uff1aNETWORK_ERROR ");
		      }

		  }
	  }
	  
	  @Override
	  public void onDataParseError(int httpCode, String message) {
		  
		LogX.trace(TAG, "message\uff1a "+message);
		// Lowercasing makes the match case-insensitive. SOAP client and server faults are tested
		// first, so a message holding both a fault and "authenerror" produces 500, not 291.
		String tmsg = message.toLowerCase();
		if(tmsg.indexOf("soap:client")!=-1 || tmsg.indexOf("soap:server")!=-1)
		{
			 if (handler != null){
		          handler.sendMessage(handler.obtainMessage(500,""));
		          LogX.trace(TAG, "message\uff1aNETWORK_ERROR ");
		      }
		}
		  
		else if(tmsg.indexOf("authenerror")!=-1)
		{
			  if (handler != null){
			         handler.sendMessage(handler.obtainMessage(291,""));
			         LogX.trace(TAG, "message\uff1aMSG_SSOID_FAILED ");
			      }
			  
		}
		else
		{
			if (handler != null){
		          handler.sendMessage(handler.obtainMessage(500,""));
		          LogX.trace(TAG, "else message\uff1aNETWORK_ERROR ");
		     }
		}	
	  }

	/**
	 * Returns four elements in this order: authenType fixed at "0", a digits-only timestamp from
	 * Util.getTime(), Engine's service code, and Engine's ssoid as authenToken.
	 */
	public Element[] createHeader() {
		Element h = new Element();
		h.setName("authenType");
		h.addChild(org.kxml2.kdom.Node.TEXT, "0" );

		Element h2 = new Element();
		h2.setName("timestamp");
		String strSysName = Util.getTime();
		h2.addChild(org.kxml2.kdom.Node.TEXT,  getFormatTime(strSysName));

		Element h3 = new Element();
		h3.setName("serviceCode");
		h3.addChild(org.kxml2.kdom.Node.TEXT,  Engine.getInstance().getServiceCode());

		Element h4 = new Element();
		h4.setName("authenToken");
		h4.addChild(org.kxml2.kdom.Node.TEXT,  Engine.getInstance().getSsoid());

		Element eheader[] = new Element[]{h,h2,h3,h4};
		return eheader;
	}

	/**
	 * Keeps only the digit characters, so "10:05:09" becomes "100509"; an input with no digits
	 * yields an empty string.
	 */
	public String getFormatTime(String strSysName)
	{
		StringBuffer buff = new StringBuffer();
		for(int i=0;i<strSysName.length();i++){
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
	
	public String getSHA512Key(){
		return "YOUR_SHA512_KEY";
	}
	
}
