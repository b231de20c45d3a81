/*
 * Turns a queryCarInfoList reply into a result code, a description and an ordered map from name to
 * code.
 */
package com.dalvelix.traffic.webservice.repairInfo;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class QueryCarInfoResponse extends Response {
	public static final String TAG = "LoginResponse";
	public int result = 1;
	public String description = "";
	
	public Map<String,Integer> kindList;

	public QueryCarInfoResponse(SoapObject soapObject) {
		super(soapObject);

	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());

		SoapObject respDetail = (SoapObject) soapObj.getProperty(0);
		
		// count skips the result and description entries, which the loop assumes come first. For
		// example, with result, description and three items, infoTotalCount is 5, count is 2 and
		// the loop reads indexes 2 to 4.
		int count = 0;
		int infoTotalCount = respDetail.getPropertyCount();
		
		if (respDetail.hasProperty("result")){
			this.result = Integer.valueOf(respDetail.getProperty("result").toString());
			count++;
		}
		
		if (respDetail.hasProperty("description")){
			this.description = respDetail.getProperty("description").toString();
			count++;
		}
		
		// LinkedHashMap keeps the reply order. A repeated name overwrites the earlier code but
		// keeps its first position.
		kindList = new LinkedHashMap<String,Integer>(infoTotalCount); 

		SoapObject result3; 

		for (int i=count; i<infoTotalCount; i++) { 
			
			result3 = (SoapObject)respDetail.getProperty(i); 

			String name =""; 
			int code = 0; 

			// A missing code stays 0 and a missing name stays the empty string. A non-numeric code
			// throws NumberFormatException.
			if (result3.hasProperty("code")) 
				code=Integer.parseInt(result3.getPropertyAsString("code")); 

			if (result3.hasProperty("name")) 
				name=result3.getPropertyAsString("name"); 

			kindList.put(name, code);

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

	public Map<String, Integer> getKindList() {
		return kindList;
	}

	public void setKindList(HashMap<String, Integer> kindList) {
		this.kindList = kindList;
	}
	
}
