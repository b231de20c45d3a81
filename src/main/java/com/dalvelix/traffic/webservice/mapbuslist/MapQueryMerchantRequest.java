/*
 * Builds and sends the listMerchantLocation SOAP call. The constructor stores the reply handler
 * and a filled MapQueryMerchantInfo, and getSOAPResponse wraps that payload in a SOAP 1.1 envelope
 * and hands it to the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.mapbuslist;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MapQueryMerchantRequest extends Request{

	public static final String TAG = "queryMerchant";
	
	public static  String nameSpace="http://cxf.com/";
	public static  String methodName="listMerchantLocation";
	
	private MapQueryMerchantInfo data;
	
	  public MapQueryMerchantRequest(Handler res, MapQueryMerchantInfo data) {
		super(nameSpace, methodName, "");
		setHandler(res);
		this.data = data;
	}

	private SoapSerializationEnvelope createRequest() {       
	        // Clears the engine's APP1 flag each time an envelope is built, before the payload is
	        // attached.
	        Engine.getInstance().setAPP1(false);
	        SoapObject request = new SoapObject(nameSpace, methodName);
	        request.addProperty(methodName, data);
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet = false;
	        envelope.setOutputSoapObject(request);
	        return envelope;
	 }
	@Override
	public void getSOAPResponse() {
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception ex) {
			 // Any failure while building or sending is logged under TAG and not rethrown;
			 // String.valueOf turns a null message into "null".
			 Log.e(TAG, String.valueOf(ex.getMessage()), ex);
		}

	}

}
