/*
 * Sends a car id and a session id to the delMyCar SOAP operation. The constructor stores both with
 * the Handler. getSOAPResponse calls createRequest, which calls setAPP1(false) on
 * Engine.getInstance(), packs the two values into a MyCar, and wraps it in a SOAP 1.1 envelope.
 * That envelope goes to the inherited sendSOAPRequest. Exceptions from either step are logged
 * under TAG and not rethrown.
 */
package com.dalvelix.traffic.webservice.delMyCar;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CarDelRequest extends Request {

	public static final String TAG = "login";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "delMyCar";
	private String sessionId = "";
	private int carID;

	public CarDelRequest(Handler mHandler,int carID,String sessionId) {
		super(nameSpace, methodName, "");
		setHandler(mHandler);

		this.carID = carID;
		this.sessionId = sessionId;
	}

	private SoapSerializationEnvelope createRequest() {
		SoapObject localSoapObject = new SoapObject(nameSpace, methodName);
		Engine.getInstance().setAPP1(false);
		MyCar myCar = new MyCar();
		myCar.setCarID(carID);
		myCar.setSessionId(sessionId);
		// MyCar exposes carID at index 0 and sessionId at index 1, and the whole object goes in as
		// one property named after the operation.
		localSoapObject.addProperty(methodName, myCar);
		// SoapEnvelope.VER11 is SOAP 1.1, and dotNet false keeps the non-.NET
		// encoding.
		SoapSerializationEnvelope localSoapSerializationEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		localSoapSerializationEnvelope.dotNet = false;
		localSoapSerializationEnvelope.setOutputSoapObject(localSoapObject);
		return localSoapSerializationEnvelope;
	}

	@Override
	public void getSOAPResponse() {

		SoapSerializationEnvelope localSoapSerializationEnvelope = null;
		try {
			localSoapSerializationEnvelope = createRequest();

			sendSOAPRequest(localSoapSerializationEnvelope);

		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);

		}

	}
}
