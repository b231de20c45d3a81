/*
 * Parses a queryRepairFactory SOAP reply into a result code, a description and a list of
 * RepairPlant entries. parseSoapObject reads the first child of the reply and takes result and
 * description when present. Every child after them is treated as one repair plant. Before parsing,
 * result is 1, description is empty and the list is null.
 */
package com.dalvelix.traffic.webservice.queryRepairFactory;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RepairPlantResponse extends Response {

	public static final String TAG = "queryRepairFactory";
	
	private int result=1;
	
	private String description="";
	
	private List<RepairPlant> factoryList;

	public RepairPlantResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
		Log.e("queryRepairFactory", "soapObj.getPropertyCount()---->" + soapObj.toString());
		int index = 0;
		SoapObject response = (SoapObject) this.soapObj.getProperty(0);
		int size = response.getPropertyCount();
		if (response.hasProperty("result")) {
			result = Integer.valueOf(response.getProperty("result").toString());
			index++;
		}
		if (response.hasProperty("description")) {
			description = response.getProperty("description").toString();
			index++;
		}
		// Unlike the orders reply, the list is always created, even with no entries. For example,
		// a reply holding only result and description gives size 2 and index 2, which yields an
		// empty list. Each child from index on must be a SoapObject, or the cast throws.
		factoryList = new ArrayList<RepairPlant>(size);
		for (int i = index; i < size; i++) {
			SoapObject dataObj = (SoapObject) response.getProperty(i);
			RepairPlant m = new RepairPlant();
			// Only present fields are copied, all as strings, so distance stays as text.
			if (dataObj.hasProperty("repairName")) {
				m.setRepairName(dataObj.getPropertyAsString("repairName"));
			}
			if (dataObj.hasProperty("address")) {
				m.setAddress(dataObj.getPropertyAsString("address"));
			}
			if (dataObj.hasProperty("distance")) {
				m.setDistance(dataObj.getPropertyAsString("distance"));
			}
			if (dataObj.hasProperty("prince")) {
				
			}
			if (dataObj.hasProperty("phoneNo")) {
				m.setPhoneNo(dataObj.getPropertyAsString("phoneNo"));
			}
			 factoryList.add(m);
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

	/**
	 * Null until parseSoapObject runs.
	 */
	public List<RepairPlant> getFactoryList() {
		return factoryList;
	}

	public void setFactoryList(List<RepairPlant> factoryList) {
		this.factoryList = factoryList;
	}

	
}
