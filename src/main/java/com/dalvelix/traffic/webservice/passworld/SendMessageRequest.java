/*
 * Sends the isRegistration SOAP call for one phone number. The constructor keeps the reply handler
 * and the number. getSOAPResponse wraps it in a PhoneInfo payload inside a SOAP 1.1 envelope and
 * passes it to the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.passworld;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SendMessageRequest extends Request {
	public static final String TAG = "isRegistration";

	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "isRegistration";
	private String phoneNo = "";


	public SendMessageRequest(Handler res, String phone) {
		super(nameSpace, methodName, "");
		setHandler(res);
		phoneNo = phone;
	}

	private SoapSerializationEnvelope createRequest() {       
	        SoapObject request = new SoapObject(nameSpace, methodName);
	        PhoneInfo um = new PhoneInfo();
	        um.setPhoneNumber(phoneNo);
	        request.addProperty(methodName, um);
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
			// Failures from building or sending are logged under TAG and not rethrown;
			// String.valueOf turns a null message into "null".
			Log.e(TAG, String.valueOf(ex.getMessage()), ex);
		}

	}

}
