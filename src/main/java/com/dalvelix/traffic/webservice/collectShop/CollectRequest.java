package com.dalvelix.traffic.webservice.collectShop;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.Engine;
import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CollectRequest extends Request {

	public static final String TAG = "login";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "collectShop";
	private String sessionId = "";
	private int mid;


	public CollectRequest(Handler mHandler,int mid,String sessionId,int isCollect) {
		// An isCollect of 0 calls collectShop, and any other value calls cancelCollectShop. The
		// chosen name is also stored in the static methodName; createRequest reads this request's
		// own copy, super.methodName.
		super(nameSpace, (isCollect==0)?(methodName = "collectShop"):(methodName="cancelCollectShop") , "");
		methodName = (isCollect == 0) ? (methodName = "collectShop")
				: (methodName = "cancelCollectShop");
		setHandler(mHandler);

		this.mid = mid;
		this.sessionId = sessionId;
	}

	private SoapSerializationEnvelope createRequest() {
		Engine.getInstance().setAPP1(false);
		SoapObject localSoapObject = new SoapObject(nameSpace, super.methodName);
		Collect shopCollect = new Collect();
		shopCollect.setMid(this.mid);
		shopCollect.setSessionId(this.sessionId);
		
		// The bean is added under the same name as the operation, so the operation element wraps a
		// child element of that name.
		localSoapObject.addProperty(super.methodName, shopCollect);
		// SoapEnvelope.VER11 is a SOAP 1.1 envelope. Setting dotNet to false keeps
		// the non-.NET encoding.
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
			 localSoapSerializationEnvelope=createRequest();
			sendSOAPRequest(localSoapSerializationEnvelope);

		} catch (Exception e) {
			// Exceptions from building or sending are only logged here and are not rethrown.
			Log.e(TAG, String.valueOf(e.getMessage()), e);

		}
	}

}
