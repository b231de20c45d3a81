/*
 * Asks the queryCarInfoList SOAP method for car info, using a different namespace from the
 * register calls. The constructor stores the session id and two integer codes. getSOAPResponse
 * copies them into a new CarInfo, added under the method name to a SOAP 1.1 envelope.
 */
package com.dalvelix.traffic.webservice.repairInfo;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class QueryCarInfoRequest extends Request {

	public static final String TAG = "UserInfoRequest";

	public static String nameSpace = "http://impl.cn.com/";

	public static String methodName = "queryCarInfoList";
	
	private String sessionId = "";
	
	/**
	 * The ints default to 0, but the constructor always sets both.
	 */
	private int carType;
	
	private int carCate;

	public QueryCarInfoRequest(Handler handler, String sessionId, int carType , int carCate) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.sessionId = sessionId;
		this.carType = carType;
		this.carCate = carCate;
	}

	private SoapSerializationEnvelope createRequest() {
		SoapObject soapReq = new SoapObject(nameSpace, methodName);
		CarInfo car = new CarInfo();
		car.setSessionId(this.sessionId);
		car.setCarType(this.carType);
		car.setCarCate(this.carCate);
		soapReq.addProperty(methodName, car);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(soapReq);
		return envelope;
	}

	@Override
	public void getSOAPResponse() {
		// Any failure while building or sending is only logged, so no exception reaches the
		// caller.
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception ex) {
			Log.e(TAG, String.valueOf(ex.getMessage()), ex);
		}
	}

}
