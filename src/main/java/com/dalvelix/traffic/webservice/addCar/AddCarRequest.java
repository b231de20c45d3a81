/*
 * Sends one AddCar object as a SOAP call whose operation name is chosen by the caller. The
 * constructor passes that name to the base Request and also copies it into the static mMethodName.
 * getSOAPResponse builds the envelope through createRequest and hands it to the inherited
 * sendSOAPRequest, logging any exception instead of throwing it.
 */
package com.dalvelix.traffic.webservice.addCar;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class AddCarRequest extends Request {
	public static final String TAG = "login";
	public static String nameSpace = "http://cxf.com/";
	/**
	 * This field is static and shared by all instances, so it holds the name given to
	 * the most recent constructor call.
	 */
	public static String mMethodName = "";
	private AddCar mCar;

	public AddCarRequest(Handler handler, AddCar car, String methodName) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.mCar = car;
		mMethodName = methodName;
	}

	private SoapSerializationEnvelope createRequest() {
		// methodName is not declared in this class, so it is the field inherited from Request; the
		// static mMethodName is not read here.
		SoapObject request = new SoapObject(nameSpace, methodName);
		Engine.getInstance().setAPP1(false);
		request.addProperty(methodName, mCar);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(request);
		return envelope;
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
