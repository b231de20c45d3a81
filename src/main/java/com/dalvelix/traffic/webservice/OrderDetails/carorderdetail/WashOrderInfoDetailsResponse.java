/*
 * Parses the queryWashOrder reply into a status code, a description and one WashOrderInfoDetails.
 * parseSoapObject reads the first child of the SOAP body and copies each known key it finds into
 * the details object. It also decodes the evaluated field as JSON into a RepliedInfo. Callers read
 * the result through getAcount after parsing.
 */
package com.dalvelix.traffic.webservice.OrderDetails.carorderdetail;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;
import com.dalvelix.traffic.orderinfo.RepliedInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class WashOrderInfoDetailsResponse extends Response {
	public static final String TAG = "WashOrderInfoDetailsResponse";
	public int result = 1;
	public String description = "";
	private WashOrderInfoDetails acount;
	/**
	 * Never set by parseSoapObject; it only changes through setSessionId.
	 */
	private String sessionId = "";
	
	public WashOrderInfoDetailsResponse(SoapObject soapObject) {
		super(soapObject);
	}
	
	public WashOrderInfoDetails getAcount() {
		return acount;
	}

	public void setAcount(WashOrderInfoDetails acount) {
		this.acount = acount;
	}


	@Override
	public void parseSoapObject() {
		Log.e(TAG,"soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject data = (SoapObject) soapObj.getProperty(0);

		if (data.hasProperty("description")) {
			description = data.getPropertyAsString("description");
		}

		if (data.hasProperty("result")) {
			// A non-numeric result throws NumberFormatException, which is not caught here and
			// stops parsing before the details object is created.
			result = Integer.valueOf(data.getProperty("result").toString());
		}
		// Created on every parse regardless of result, so getAcount is non-null after a parse that
		// finishes. Keys absent from the reply leave the object's defaults: null for strings and 0
		// for numbers.
		acount = new WashOrderInfoDetails();

		if (data.hasProperty("id")) {
			acount.setId(data.getPropertyAsString("id"));
		}

		if (data.hasProperty("type")) {
			// Going through setType also fills the type label; setStatus below does the same for
			// the status label.
			acount.setType( Integer.valueOf(data.getProperty("type").toString()));
		}
		
		if (data.hasProperty("all")) {
			acount.setAll(data.getPropertyAsString("all"));
		}

		if (data.hasProperty("carType")) {
			acount.setCarType( Integer.valueOf(data.getProperty("carType").toString()));
		}
		
		if (data.hasProperty("date")) {
			acount.setDate(data.getPropertyAsString("date"));
		}
		
		if (data.hasProperty("mid")) {
			acount.setMid(Integer.valueOf(data.getProperty("mid").toString()));
		}
		
		if (data.hasProperty("paid")) {
			acount.setPaid(data.getPropertyAsString("paid"));
		}
		
		if (data.hasProperty("paying")) {
			acount.setPaying(data.getPropertyAsString("paying"));
		}
		
		if (data.hasProperty("status")) {
			acount.setStatus(Integer.valueOf(data.getProperty("status").toString()));
		}
		
		if (data.hasProperty("washType")) {
			acount.setWashType( Integer.valueOf(data.getProperty("washType").toString()));
		}
		
		if (data.hasProperty("appointTime")) {
			acount.setAppointTime(data.getPropertyAsString("appointTime"));
		}
		
		if (data.hasProperty("takeDateAt")) {
			acount.setTakeDateAt(data.getPropertyAsString("takeDateAt"));
		}
		
		if (data.hasProperty("title")) {
			acount.setTitle(data.getPropertyAsString("title"));
		}
		
		if (data.hasProperty("code")) {
			acount.setCode(data.getPropertyAsString("code"));
		}
		
		if (data.hasProperty("remark")) {
			acount.setRemark(data.getPropertyAsString("remark"));
		}
		if (data.hasProperty("storePic")) {
			acount.setStorePic(data.getPropertyAsString("storePic"));
		}
		if (data.hasProperty("evaluated")) {
			try {
				// The field is expected to be JSON array text, and only element 0 is read.
				JSONArray jarray = new JSONArray(data.getProperty("evaluated").toString());
				RepliedInfo repliedInfo = new RepliedInfo();
				// An empty array makes getJSONObject(0) throw JSONException. A missing key or a
				// non-numeric id does the same in the reads below. The catch then leaves
				// repliedInfo null.
				JSONObject json = jarray.getJSONObject(0);
				repliedInfo.setId(json.getInt("id"));
				repliedInfo.setU_name(json.getString("uName"));
				repliedInfo.setComment(json.getString("comment"));
				repliedInfo.setCreatedTime(json.getString("createdTime"));
				repliedInfo.setRepliedComment(json.getString("repliedComment"));
				repliedInfo.setRepliedTime(json.getString("repliedTime"));
				repliedInfo.setIsReplied(json.getInt("isReplied"));

				// Attached only after every field was read, so a partial RepliedInfo is never
				// stored.
				acount.setRepliedInfo(repliedInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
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

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
