/*
 * Reads the reply's first child and copies each known element into a fresh WashOrderInfoDetails.
 * Each field is checked with hasProperty first, so a missing element leaves its setter uncalled.
 * result and description are kept on this object while execute() returns the details object, so
 * callers check result separately.
 */
package com.dalvebex.webservice.order.wash;

import com.dalvebex.soap.Response;

import org.ksoap2.serialization.SoapObject;

/**
 * Parses a queryWashOrder reply (fields flat beside result and description, as in
 * carorderdetail.WashOrderInfoDetailsResponse) into a WashOrderInfoDetails, returned by
 * execute(). Absent fields keep their defaults.
 */
public class WashOrderInfoDetailsResponse extends Response {
	public static final String TAG = "WashOrderInfoDetailsResponse";
	public int result = 1;
	public String description = "";

	public WashOrderInfoDetailsResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public Object parseSoapObject() {
		// The reply's fields sit in the first child of the body; this line assumes at least one
		// child exists.
		SoapObject data = (SoapObject) soapObj.getProperty(0);
		if (data.hasProperty("description")) {
			description = data.getPropertyAsString("description");
		}
		if (data.hasProperty("result")) {
			// Result text such as "0" becomes 0; non-numeric text throws NumberFormatException and
			// aborts the whole parse.
			result = Integer.valueOf(data.getProperty("result").toString());
		}
		// Built even when result is not 0, so an error reply still yields a details object holding
		// only the fields present.
		WashOrderInfoDetails details = new WashOrderInfoDetails();
		if (data.hasProperty("id")) {
			details.setId(data.getPropertyAsString("id"));
		}
		if (data.hasProperty("type")) {
			// type, status, washType and carType are parsed as integers; every other field is
			// copied as text.
			details.setType(Integer.valueOf(data.getProperty("type").toString()));
		}
		if (data.hasProperty("status")) {
			details.setStatus(Integer.valueOf(data.getProperty("status").toString()));
		}
		if (data.hasProperty("washType")) {
			details.setWashType(Integer.valueOf(data.getProperty("washType").toString()));
		}
		if (data.hasProperty("carType")) {
			details.setCarType(Integer.valueOf(data.getProperty("carType").toString()));
		}
		if (data.hasProperty("all")) {
			details.setAll(data.getPropertyAsString("all"));
		}
		if (data.hasProperty("paid")) {
			details.setPaid(data.getPropertyAsString("paid"));
		}
		// paidTime and carNo go through setters of the merchant-side subclass; the other setters
		// are inherited.
		if (data.hasProperty("paidTime")) {
			details.setPaidTime(data.getPropertyAsString("paidTime"));
		}
		if (data.hasProperty("appointTime")) {
			details.setAppointTime(data.getPropertyAsString("appointTime"));
		}
		if (data.hasProperty("carNo")) {
			details.setCarNo(data.getPropertyAsString("carNo"));
		}
		return details;
	}
}
