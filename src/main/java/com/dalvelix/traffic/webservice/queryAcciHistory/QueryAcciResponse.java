/*
 * Turns the queryAcciHistory reply into a result code, a description and a list of AcciInfo
 * records. parseSoapObject takes the first child of the response body, reads the optional result
 * and description, and treats every remaining child as one accident record.
 */
package com.dalvelix.traffic.webservice.queryAcciHistory;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class QueryAcciResponse extends Response {

	public static final String TAG = "queryAcciHistory";
	
	private int result = 1;

	private String description = "";

	/**
	 * Null until parseSoapObject runs; afterwards a list, empty when the reply holds no records.
	 */
	private List<AcciInfo> acciInfoList;

	public QueryAcciResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject nsData = (SoapObject) soapObj.getProperty(0);
		// offset counts the header properties found so the record loop can skip them. This assumes
		// result and description, when present, come before the records: with five children
		// including both, offset is 2 and indices 2 to 4 yield three records.
		int offset = 0;
		int TotalCount = nsData.getPropertyCount();
		if (nsData.hasProperty("result")) {
			this.result = Integer
					.valueOf(nsData.getProperty("result").toString());
			offset++;
		}
		if (nsData.hasProperty("description")) {
			this.description = nsData.getProperty("description").toString();
			offset++;
		}

		acciInfoList = new ArrayList<AcciInfo>(TotalCount);
		for (int i = offset; i < TotalCount; i++) {
			// Every child past the headers must itself be a SoapObject, or the cast throws
			// ClassCastException.
			SoapObject so2 = (SoapObject) nsData.getProperty(i);
			AcciInfo acciInfo = new AcciInfo();
			// Fields absent from a record stay null in its AcciInfo.
			if (so2.hasProperty("acciId")) {
				acciInfo.setAcciId(so2.getPropertyAsString("acciId"));
			}

			if (so2.hasProperty("acciLocation")) {
				acciInfo.setAcciLocation(so2.getPropertyAsString("acciLocation"));
			}

			if (so2.hasProperty("acciDate")) {
				acciInfo.setAcciDate(so2.getPropertyAsString("acciDate"));
			}

			if (so2.hasProperty("isFixedDuty")) {
				acciInfo.setIsFixedDuty(so2.getPropertyAsString("isFixedDuty"));
			}
			
			if (so2.hasProperty("isRepaired")) {
				acciInfo.setIsRepaired(so2.getPropertyAsString("isRepaired"));
			}

			if (so2.hasProperty("carNo")) {
				acciInfo.setCarNo(so2.getPropertyAsString("carNo"));
			}

			if (so2.hasProperty("duty")) {
				acciInfo.setDuty(so2.getPropertyAsString("duty"));
			}

			if (so2.hasProperty("theirCarNo")) {
				acciInfo.setTheirCarNo(so2.getPropertyAsString("theirCarNo"));
			}

			acciInfoList.add(acciInfo);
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

	public List<AcciInfo> getAcciInfoList() {
		return acciInfoList;
	}

	public void setAcciInfoList(List<AcciInfo> acciInfoList) {
		this.acciInfoList = acciInfoList;
	}

}
