/*
 * Parses a SOAP reply: parseSoapObject casts the first child of the inherited soapObj to a
 * SoapObject and copies result, description and content from it, each only when present. Absent
 * fields keep their defaults, so result stays -1, description stays empty and content stays null.
 */
package com.dalvelix.traffic.webservice.comment;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class QueryRepliedResponse extends Response {

	public static final String TAG = "QueryRepliedResponse";

	
	/*
	 * 回复信息
	 */
	public int result = -1;
	public String description = "";
	private String content;

	public QueryRepliedResponse(SoapObject soapObj) {
		super(soapObj);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		// A first property that is not a SoapObject makes this cast throw ClassCastException.
		SoapObject obj = (SoapObject) soapObj.getProperty(0);

		if (obj.hasProperty("result")) {
			// Reply text such as "0" becomes 0, and non-numeric text throws NumberFormatException.
			result = Integer.valueOf(obj.getProperty("result").toString());
		}

		if (obj.hasProperty("description")) {
			description = obj.getProperty("description").toString();
		}

		if (obj.hasProperty("content")) {
			content = obj.getProperty("content").toString();
		}

	}

	/**
	 * 获取 result
	 */
	public int getResult() {
		return result;
	}

	/**
	 * 设置 result
	 */
	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * 获取 description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 设置 description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 获取 content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 设置 content
	 */
	public void setContent(String content) {
		this.content = content;
	}

}
