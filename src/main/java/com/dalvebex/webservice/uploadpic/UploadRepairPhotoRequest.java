/*
 * Builds the SOAP 1.1 call that uploads one repair photo. The constructor keeps the session and
 * photo fields. createRequest packs them into one PicInfo inside an updateServicePics body and
 * wraps that in an envelope.
 */
package com.dalvebex.webservice.uploadpic;

import com.dalvebex.receiver.RequestListener;
import com.dalvebex.receiver.ResponseListener;
import com.dalvebex.soap.Request;
import com.dalvelix.traffic.webservice.updateServicePicsContinue.PicInfo;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Uploads one repair picture with updateServicePics, the call and body of
 * ClientUpdateServicePicsContinueCommonRequest, for the listener-based screens. photoContent is
 * the Base64 text of the JPEG, photoSize its raw byte count.
 */
public class UploadRepairPhotoRequest extends Request {
	public static final String TAG = "UploadRepairPhotoRequest";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "updateServicePics";

	private String sessionId;
	private String photoName;
	private int photoType;
	private String photoContent;
	private String photoSize;

	public UploadRepairPhotoRequest(String sessionId, String photoName, int photoType, String photoContent,
			String photoSize, RequestListener requestlistner, ResponseListener responseListener) {
		// The photo fields are assigned only after super returns, so anything the base constructor
		// does cannot see them yet.
		super(nameSpace, methodName, requestlistner, responseListener, "");
		this.sessionId = sessionId;
		this.photoName = photoName;
		this.photoType = photoType;
		this.photoContent = photoContent;
		this.photoSize = photoSize;
	}

	@Override
	protected SoapSerializationEnvelope createRequest() {
		SoapObject soap = new SoapObject(nameSpace, methodName);
		PicInfo data = new PicInfo();
		data.setSessionId(sessionId);
		data.setPhotoName(photoName);
		data.setPhotoType(photoType);
		data.setPhotoContent(photoContent);
		data.setPhotoSize(photoSize);
		// The whole PicInfo goes in as one property named after the method, so every field travels
		// inside a single updateServicePics element.
		soap.addProperty(methodName, data);
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// With dotNet false, ksoap2 does not apply its .NET-specific encoding to the body.
		sse.dotNet = false;
		sse.setOutputSoapObject(soap);
		return sse;
	}
}
