package com.dalvebex.webservice.order.status;

import com.dalvebex.soap.Response;

import org.ksoap2.serialization.SoapObject;

/**
 * Reply of an orderOperate call: result (0 = done) and the server's description. execute()
 * returns the result.
 */
public class OrderStatusResponse extends Response {
	public static final String TAG = "OrderStatusResponse";

	public int result = 1;
	public String description = "";

	public OrderStatusResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public Object parseSoapObject() {
		SoapObject data = (SoapObject) soapObj.getProperty(0);
		if (data.hasProperty("description")) {
			description = data.getPropertyAsString("description");
		}
		if (data.hasProperty("result")) {
			result = Integer.valueOf(data.getProperty("result").toString());
		}
		return result;
	}
}
