/*
 * Parses a reply carrying a status code, a description and a password question. parseSoapObject
 * reads the first child of the inherited soapObj and copies whichever of these fields it finds,
 * which callers then read through the getters.
 */
package com.dalvelix.traffic.webservice.passworld;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class SendMessageRenponse extends Response {
	public static final String TAG = "SendMessageRenponse";
	/**
	 * Keeps 1 when the reply has no result field; a non-numeric result throws
	 * NumberFormatException.
	 */
	public int result = 1;
	public String description = "";
	// 密码问题
	private String question;

	public SendMessageRenponse(SoapObject soapObj) {
		super(soapObj);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject getloginresponse = (SoapObject) soapObj.getProperty(0);
		if (getloginresponse.hasProperty("result")) {
			result = Integer.valueOf(getloginresponse.getProperty("result")
					.toString());
		}
		if (getloginresponse.hasProperty("description")) {
			description = getloginresponse.getProperty("description")
					.toString();
		}
		// question stays null when the reply omits it, unlike description, which defaults to an
		// empty string.
		if (getloginresponse.hasProperty("question")) {
			question = getloginresponse.getProperty("question").toString();
		}
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}
	
	
}
