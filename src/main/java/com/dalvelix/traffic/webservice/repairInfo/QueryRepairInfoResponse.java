/*
 * Converts a queryRepairInfo reply into a result code, a description and a list of RepairInfos.
 * The list has one entry per remaining child of the reply's first property.
 */
package com.dalvelix.traffic.webservice.repairInfo;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class QueryRepairInfoResponse extends Response {
	public static final String TAG = "LoginResponse";
	public int result = 1;
	public String description = "";
	
	public List<RepairInfos> repairInfos;

	public QueryRepairInfoResponse(SoapObject soapObject) {
		super(soapObject);

	}

	public List<RepairInfos> getRepairInfos() {
		return repairInfos;
	}

	public void setRepairInfos(List<RepairInfos> repairInfos) {
		this.repairInfos = repairInfos;
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());

		SoapObject respDetail = (SoapObject) soapObj.getProperty(0);
		
		// As with the car list, result and description are counted so the loop starts after them.
		// For example, with result, description and two records, infoTotalCount is 4 and indexes 2
		// and 3 become list entries.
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
		
		// The capacity is only a hint; the list holds as many entries as the loop reads, in reply
		// order.
		repairInfos = new ArrayList<RepairInfos>(infoTotalCount);
		
		SoapObject result3; 

		RepairInfos repairInfo;
		
		for (int i=count; i<infoTotalCount; i++) { 

			result3 = (SoapObject)respDetail.getProperty(i); 
			
			repairInfo = new RepairInfos();

			// ksoap2 renders an empty element as "anyType{}". Such fields, like missing ones, are
			// left null in the RepairInfos rather than holding that text.
			if (result3.hasProperty("releaseDate")) {
				String t = result3.getPropertyAsString("releaseDate"); 
				if(!t.equals("anyType{}")){
					repairInfo.setReleaseDate(t);
				}
			}

			if (result3.hasProperty("repairCost")) {
				String t = result3.getPropertyAsString("repairCost");
				if(!t.equals("anyType{}")){
					repairInfo.setRepairCost(t);
				}
			}
			
			if (result3.hasProperty("repairParts")) {
				String t = result3.getPropertyAsString("repairParts");
				if(!t.equals("anyType{}")){
					repairInfo.setRepairParts(t);
				}
			}
			
			if (result3.hasProperty("repairStatus")) {
				String t = result3.getPropertyAsString("repairStatus");
				if(!t.equals("anyType{}")){
					repairInfo.setRepairStatus(t);
				}
			}
			
			// Every child is added, even one whose four fields were all left unset.
			repairInfos.add(repairInfo);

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
	
}
