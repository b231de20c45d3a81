/*
 * Builds and sends the SOAP call that uploads picture data. The constructor stores the session and
 * photo fields. getSOAPResponse packs them into a PicInfo property inside a SOAP 1.1 envelope and
 * passes it to sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.updateServicePicsContinue;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ClientUpdateServicePicsContinueCommonRequest extends Request {
	
	public static final String TAG = "updateServicePicsContinue";
	/**
	 * These are public, static and non-final, so reassigning either changes the namespace or
	 * operation for every instance built afterwards.
	 */
	public static  String nameSpace = "http://cxf.com/";
	public static  String methodName = "updateServicePics";
	
	private String sessionId = "";
	private String photoName = "";
	private int photoType = 0;
	private String photoContent = "";
	private String photoSize = "";
	
	public ClientUpdateServicePicsContinueCommonRequest(Handler handler, String sessionId,
			String photoName, int photoType, String photoContent, String photoSize) {
		super(nameSpace,methodName,"");
		setHandler(handler);
		this.sessionId = sessionId;
		this.photoName = photoName;
		this.photoType = photoType;
		this.photoContent = photoContent;
		this.photoSize = photoSize;
	}

	private SoapSerializationEnvelope createRequest() {
        SoapObject soap = new SoapObject(nameSpace, methodName);
        PicInfo data = new PicInfo();
        data.setSessionId(sessionId);
        data.setPhotoName(photoName);
        data.setPhotoType(photoType);
        data.setPhotoContent(photoContent);
        data.setPhotoSize(photoSize);
        // The PicInfo is added under a property named after the method itself.
        soap.addProperty(methodName, data);

        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet false keeps ksoap2 from applying its .NET-style namespace handling.
        sse.dotNet = false;
        sse.setOutputSoapObject(soap);
        return sse;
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
