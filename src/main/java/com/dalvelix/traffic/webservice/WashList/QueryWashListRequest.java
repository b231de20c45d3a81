/*
 * Builds and sends the SOAP call that searches car-wash stores using the filters in a
 * WashListInfo. The constructor keeps the handler and the filter object. getSOAPResponse builds
 * the envelope in createRequest, hands it to the inherited sendSOAPRequest, and logs any failure
 * rather than throwing it.
 */
package com.dalvelix.traffic.webservice.WashList;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * 
 * 功能: 查询洗车门店列表
 *
 */
public class QueryWashListRequest extends Request {

	public static final String TAG = "MerchantRequest";
	
	public static String nameSpace = "http://cxf.com/"; 
	public static String methodName = "queryWashList";
	
	private WashListInfo dataInfo;
	
	public QueryWashListRequest(Handler handler, WashListInfo info) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		dataInfo = info;
	}
	
	private SoapSerializationEnvelope createRequest() {
		Engine.getInstance().setAPP1(false);
		
		SoapObject request = new SoapObject(nameSpace, methodName); 
		
		// The filter goes in as one child named after the operation, and ksoap2 writes its fields
		// through WashListInfo's KvmSerializable methods.
		request.addProperty(methodName, dataInfo);
		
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
