/*
 * Reads the reply to a car-wash order submission into a result code, a description and the order
 * id. parseSoapObject must run on the inherited soapObj before the getters return server values.
 */
package com.dalvelix.traffic.webservice.WashOrder;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class WashOrderResponse extends Response {

	public static final String TAG = "WashOrderResponse";
	
	/**
	 * Defaults remain when the reply omits a property, and orderId stays null without an id
	 * property.
	 */
	private int result = 1;
	private String description = "";// 结果描述
	private String orderId; // 订单号
	
	public WashOrderResponse(SoapObject response) {
		super(response);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->"+soapObj.toString());
		// The first child must be a SoapObject or the cast throws. Its three properties are looked
		// up by name, so their order does not matter.
		SoapObject washOrder = (SoapObject) soapObj.getProperty(0); // 洗车订单
		 
		if(washOrder.hasProperty("result")){
			result = Integer.valueOf(washOrder.getProperty("result").toString());
		}
		if(washOrder.hasProperty("description")){
			description = washOrder.getProperty("description").toString();
		}
		if(washOrder.hasProperty("id")){
			orderId = washOrder.getProperty("id").toString();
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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
