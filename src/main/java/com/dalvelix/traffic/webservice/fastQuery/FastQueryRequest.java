/*
 * Sends the fastQuery SOAP 1.1 call. Each getSOAPResponse builds a FastQueryInfo from the plate
 * number and card tail number given to the constructor, adds it as one property named fastQuery,
 * and hands the envelope to the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.fastQuery;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FastQueryRequest extends Request {
	public static final String TAG = "fastQuery";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "fastQuery";

	private String plateNo = "";
	private String cardTailNo = "";

	public FastQueryRequest(Handler handler, String plateNo, String carsTailNo) {
		super(nameSpace, methodName, "");
		this.setHandler(handler);
		this.plateNo = plateNo;
		this.cardTailNo = carsTailNo;
	}

	private SoapSerializationEnvelope createRequest() {
		SoapObject soapobj = new SoapObject(nameSpace, methodName);

		FastQueryInfo data = new FastQueryInfo();
		data.setPlateNo(plateNo);
		data.setCardTailNo(cardTailNo);
		// Every request sends resource type "1"; it is not taken from the caller.
		data.setResourceType("1");// 请求的资源类型
		soapobj.addProperty(methodName, data);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.dotNet = false;
		soapEnvelope.setOutputSoapObject(soapobj);
		return soapEnvelope;
	}

	@Override
	public void getSOAPResponse() {
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			// Errors are logged and swallowed, so no exception reaches the caller.
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}
}
