/*
 * Parses the queryMyOrders reply into a list of order summaries. parseSoapObject takes the first
 * child of the response as the payload and reads its optional result and description fields. It
 * turns every remaining child into a MineOrderInfo, copying only the fields that are present.
 * result and description stay on the instance for the caller, while the list is the return value.
 */
package com.dalvebex.webservice.order;

import android.util.Log;

import com.dalvebex.soap.Response;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class MineOrderResponse extends Response {
	public static final String TAG = "MineOrderResponse";

	/**
	 * Keeps the value 1 when the reply carries no result field.
	 */
	public int result = 1;
	public String description = "";

	private String sessionId = "";
	public MineOrderResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public Object parseSoapObject() {
		Log.d(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		ArrayList<MineOrderInfo> orderInfos;
		SoapObject data = (SoapObject) soapObj.getProperty(0);
		int length = data.getPropertyCount();
		// Each header field found advances i, so order entries are read by index after them. For
		// example, with result and description present and 5 properties, indices 2 to 4 become
		// orders.
		int i = 0;
		if(data.hasProperty("result")){
			result = Integer.valueOf(data.getProperty("result").toString());
			i++;
		}
		if(data.hasProperty("description")){
			description = data.getProperty("description").toString();
			i++;
		}
		orderInfos = new ArrayList<MineOrderInfo>();
		// An empty payload, or one holding only the header fields, yields an empty list, not null.
		for(;i<length;i++){
			SoapObject object = (SoapObject) data.getProperty(i);
			MineOrderInfo m = new MineOrderInfo();
			if (object.hasProperty("carNo")) {
				m.setCarNo((object.getProperty("carNo")).toString());
			}
			if (object.hasProperty("created_at")) {
				m.setCreated_at(object.getProperty("created_at").toString());
			}
			if (object.hasProperty("orderid")) {
				m.setOrderid(object.getPropertyAsString("orderid").toString());
			}
			if (object.hasProperty("phase")) {
				m.setPhase(Integer.valueOf(object.getProperty("phase").toString()));
			}
			if (object.hasProperty("name")) {
				m.setName(object.getPropertyAsString("name"));
			}
			if (object.hasProperty("price")) {
				m.setPrice(Double.valueOf(object.getProperty("price").toString()));
			}
			if (object.hasProperty("type")) {
				m.setType(Integer.valueOf(object.getProperty("type").toString()));
			}
			// Every entry is added, even one with no known fields, which then keeps
			// MineOrderInfo's defaults.
			orderInfos.add(m);
		}
		return orderInfos;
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
