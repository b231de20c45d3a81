/*
 * Builds and sends the SOAP call that looks up one car-wash store by its id. The constructor keeps
 * the handler and id. getSOAPResponse builds an envelope through createRequest, hands it to the
 * inherited sendSOAPRequest, and logs any exception instead of throwing it.
 */
package com.dalvelix.traffic.webservice.SimpleWash;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * 
 * 功能: 查询单个洗车门店
 *
 */
public class SimpleWashRequest extends Request {

	public static final String TAG = "MerchantRequest";
	
	/**
	 * Public and not final, so reassigning either field changes the namespace or operation for
	 * every later instance of this request.
	 */
	public static String nameSpace = "http://cxf.com/"; 
	public static String methodName = "querySimpleWash";
	
	private int dataId;
	
	public SimpleWashRequest(Handler handler, int dataId) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.dataId = dataId;
	}
	
	private SoapSerializationEnvelope createRequest() {
		Engine.getInstance().setAPP1(false);
		
		SoapObject request = new SoapObject(nameSpace, methodName); 
		
		// A new SimpleWashInfo is built on each call and carries only the id.
		SimpleWashInfo dataInfo = new SimpleWashInfo();
		dataInfo.setId(dataId);
		
		request.addProperty(methodName, dataInfo);
		
		// SOAP 1.1 envelope with dotNet turned off, so ksoap2 writes the body in its non-.NET
		// style.
		SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelop.dotNet = false;
		envelop.setOutputSoapObject(request);
		
		return envelop;
	}
	
	
	@Override
	public void getSOAPResponse() {
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e); 
		}
	}

}
