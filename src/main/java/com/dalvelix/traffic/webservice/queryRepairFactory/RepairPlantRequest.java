/*
 * Builds and sends the queryRepairFactory SOAP call. The constructor stores the handler plus the
 * session, keyword and coordinate strings. getSOAPResponse copies them into a fresh
 * QueryRepairFactoryInfo, wraps it in a SOAP 1.1 envelope and hands it to the inherited
 * sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.queryRepairFactory;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class RepairPlantRequest extends Request{
	
	public static final String TAG = "queryRepairFactory";
		
	public static String nameSpace ="http://cxf.com/";
	
	public static String methodName = "queryRepairFactory"; 
		
	private String sessionId="";
	
	private String keyword="";
	
	private String longitude="";
	
	private String latitude="";
		
	/**
	 * The keyworld parameter fills the keyword field, and the coordinates are kept as strings
	 * without parsing.
	 */
	public RepairPlantRequest(Handler handler,String sessionId,String keyworld,String longitude,String latitude) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.sessionId = sessionId;
		this.keyword = keyworld;
		this.longitude = longitude;
		this.latitude = latitude;
	}
	
	
	/**
	 * Fills a new QueryRepairFactoryInfo on each call and nests it under the method name. Unlike
	 * the orders and merchant requests, this builder leaves Engine's APP1 flag unchanged.
	 */
	private SoapSerializationEnvelope createRequest() {
		SoapObject request = new SoapObject(nameSpace, methodName);
		QueryRepairFactoryInfo queryInfo = new QueryRepairFactoryInfo();
		queryInfo.setSessionId(sessionId);
		queryInfo.setKeyword(keyword);
		queryInfo.setLongitude(longitude);
		queryInfo.setLatitude(latitude);
		request.addProperty(methodName, queryInfo);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(request);
		return envelope;
	}
	
	@Override
	public void getSOAPResponse() {
		// Build or send failures are logged and not rethrown.
		try {
			SoapSerializationEnvelope envelope = createRequest();
			sendSOAPRequest(envelope);
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}

	}

	
}
