package com.dalvebex.webservice.order.confirm;

import com.dalvebex.soap.Response;

import org.ksoap2.serialization.SoapObject;

/**
 * Reply of a confirmOrderPrice call (and, on the merchant's repair screen, of orderOperate):
 * result (0 = done) and the server's description. execute() returns the result.
 */
public class OrderConfirmResponse extends Response {
	public static final String TAG = "OrderConfirmResponse";

	public int result = 1;
	public String description = "";

	public OrderConfirmResponse(SoapObject soapObject) {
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
