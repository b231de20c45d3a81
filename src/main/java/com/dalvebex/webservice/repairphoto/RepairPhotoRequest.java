/*
 * Builds the SOAP 1.1 envelope for an updateRepairPic call that carries a photo name, description,
 * order id and session id. The constructor only stores these values, and createRequest packs them
 * into a RepairPhotoRequestInfo.
 */
package com.dalvebex.webservice.repairphoto;

import com.dalvebex.receiver.RequestListener;
import com.dalvebex.receiver.ResponseListener;
import com.dalvebex.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class RepairPhotoRequest extends Request{
	public static final String TAG = "OrderRush";
	
	public static String nameSpace = "http://cxf.com/";
    public static String methodName = "updateRepairPic";
    
    String picName;
    String desc;
    String orderId;
    String sessionid;
    
    
    public RepairPhotoRequest(String sessionid, String picName, String desc, String orderId,
			RequestListener requestlistner, ResponseListener responseListener) {
		super(nameSpace, methodName, requestlistner, responseListener,"");
		this.picName = picName;
		this.desc = desc;
		this.orderId = orderId;
		this.sessionid = sessionid;
	}
    @Override
	protected SoapSerializationEnvelope createRequest() {
		SoapObject soap = new SoapObject(nameSpace, methodName);
		RepairPhotoRequestInfo data = new RepairPhotoRequestInfo();
		data.setDesc(desc);
		data.setPicName(picName);
		data.setOrderId(orderId);
		data.setSessionid(sessionid);
		// The info object goes in as one property named after the method, so the whole payload
		// sits nested under that element.
		soap.addProperty(methodName, data);
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet stays false so ksoap2 uses its standard, non-.NET parameter encoding.
		sse.dotNet = false;
		sse.setOutputSoapObject(soap);
		return sse;
	}
	@Override
	public boolean isPicRequest() {
		return false;
	}
    
}
