/*
 * Builds and sends the SOAP 1.1 call findCar, which looks up car information for a session and an
 * id. The constructor stores both values and the result Handler. getSOAPResponse wraps them in a
 * FindCar payload, sends it through the inherited sendSOAPRequest, and only logs a failure.
 */
package com.dalvelix.traffic.webservice.findCar;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FindCarRequest extends Request{
	
	public static final String TAG = "login";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "findCar";
	
	private String sessionId = "";
	/**
	 * Integer operation id that is sent unchanged in the FindCar payload.
	 */
	private int id;

	public FindCarRequest(Handler handler, String sessionId, int id){
		super(nameSpace, methodName,"");
		setHandler(handler);
		this.id = id;
		this.sessionId =sessionId;
	}
	
	/**
	 * 车辆信息查询
	 */
	private SoapSerializationEnvelope createRequest() {
		SoapObject request =new SoapObject(nameSpace, methodName);
		// 车辆信息项
		Engine.getInstance().setAPP1(false);
		FindCar findCar = new FindCar();
		findCar.setSessionId(sessionId);
		findCar.setId(id);
		
		request.addProperty(methodName, findCar);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet =false;
		envelope.setOutputSoapObject(request);
		return envelope;
	}
	
	@Override
	public void getSOAPResponse() {
		// An exception from building or sending is logged and then swallowed, so the caller is
		// never told through an exception.
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}
}
