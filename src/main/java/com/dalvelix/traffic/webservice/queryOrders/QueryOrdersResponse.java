/*
 * Parses a queryOrders SOAP reply into a result code, a description and a list of SimpleOrder
 * objects. parseSoapObject reads the first child of the reply and takes result and description
 * when present. It then treats each remaining child as one order. Until parseSoapObject runs,
 * result is 1, description is empty and the order list is null.
 */
package com.dalvelix.traffic.webservice.queryOrders;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class QueryOrdersResponse extends Response {

	public static final String TAG = "FastQueryResponse";
	
	/**
	 * Keeps the default of 1 when the reply has no result element.
	 */
	private int result=1;
	
	private String description="";
	
	private List<SimpleOrder> list;

	public QueryOrdersResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		// index counts the header fields found, and orders are read from position index onward,
		// which relies on result and description coming before the entries.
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
		// The list is created only when a list property exists. For example, with result,
		// description and three orders, size is 5 and index is 2, so children 2 to 4 are parsed.
		if(response.hasProperty("list")){
			list = new ArrayList<SimpleOrder>(size-index);
            for (int i = index; i < size; i++) {
                SoapObject dataObj = (SoapObject) response.getProperty(i);
                SimpleOrder m = new SimpleOrder();
                // Each field is set only if present, so absent ones keep SimpleOrder's defaults.
                // type, status and mid go through Integer.valueOf and throw NumberFormatException
                // on non-numeric text.
                if (dataObj.hasProperty("price_area")) 
                    m.setPriceArea(dataObj.getProperty("price_area").toString());
                if (dataObj.hasProperty("id")) 
                    m.setId(dataObj.getProperty("id").toString());
                if (dataObj.hasProperty("date")) 
                    m.setDate(dataObj.getProperty("date").toString());
                if (dataObj.hasProperty("type")) 
                    m.setType(Integer.valueOf(dataObj.getPropertyAsString("type")));
                if (dataObj.hasProperty("status")) 
                    m.setStatus(Integer.valueOf(dataObj.getPropertyAsString("status")));
                if (dataObj.hasProperty("price")) 
                    m.setPrice(String.valueOf(dataObj.getPropertyAsString("price")));
                if (dataObj.hasProperty("mid")) 
                    m.setMid(Integer.valueOf(dataObj.getPropertyAsString("mid")));
                list.add(m);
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

	/**
	 * Returns null if parseSoapObject has not run or found no list property.
	 */
	public List<SimpleOrder> getOrderList() {
		return list;
	}

	public void setFactoryList(List<SimpleOrder> factoryList) {
		this.list = factoryList;
	}

	
}
