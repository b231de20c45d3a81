/*
 * Sends the questionIsTrue SOAP call. The constructor keeps the reply handler with a question, its
 * answer and a user name. getSOAPResponse copies the three strings into an AnswerInfo payload,
 * wraps it in a SOAP 1.1 envelope and passes it to the inherited sendSOAPRequest.
 */
package com.dalvelix.traffic.webservice.passworld;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class VerifyQuestionRequest extends Request {
	public static final String TAG = "questionIsTrue";

	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "questionIsTrue";
	// 输入问题
	private String question = "";
	// 输入答案
	private String answer = "";
	/**
	 * All three fields start empty, but the constructor overwrites each of them, even with null if
	 * null is passed.
	 */
	private String userName = "";

	  public VerifyQuestionRequest(Handler res, String question, String answer, String userName) {
		super(nameSpace, methodName, "");
		setHandler(res);
		this.question = question;
		this.answer = answer;
		this.userName = userName;
	}

	private SoapSerializationEnvelope createRequest() {       
	        SoapObject request = new SoapObject(nameSpace, methodName);
	        AnswerInfo um = new AnswerInfo();
	        um.setQuestion(question);
	        um.setAnswer(answer);
	        um.setUserName(userName);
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
			// Failures are logged under TAG and not rethrown.
			Log.e(TAG, String.valueOf(ex.getMessage()), ex);
		}

	}

}
