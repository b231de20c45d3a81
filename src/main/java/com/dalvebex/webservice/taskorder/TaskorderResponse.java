/*
 * Turns a SOAP reply into a TaskorderInfo. parseSoapObject treats the first child of the stored
 * soapObj as the payload. It records result and description on this response, then copies each
 * field that is present into a new TaskorderInfo and returns it. Callers read the status through
 * getResult and getDescription after parsing.
 */
package com.dalvebex.webservice.taskorder;

import com.dalvebex.soap.Response;

import org.ksoap2.serialization.SoapObject;

public class TaskorderResponse extends Response{
	public static final String TAG = "TaskorderResponse";
	/**
	 * The defaults -1 and the empty string remain when the reply lacks these properties, or when
	 * parseSoapObject has not run yet.
	 */
	public int result = -1;
	public String description = "";
	public TaskorderResponse(SoapObject soapObject) {
		super(soapObject);
		
	}
	@Override
	public Object parseSoapObject() {
		// The cast assumes the first child is a structured SoapObject, and a primitive child
		// throws ClassCastException.
		SoapObject data = (SoapObject) soapObj.getProperty(0);
		
		if (data.hasProperty("result")) {	// result
			// The value is parsed from the property's string form, so "0" becomes 0, and
			// non-numeric text throws NumberFormatException.
			result = Integer.valueOf(data.getProperty("result").toString());
		}
		if (data.hasProperty("description")) {	// description
			description = data.getProperty("description").toString();
		}
		
		// Fields missing from the reply keep their TaskorderInfo defaults, because each setter
		// runs only under its hasProperty check.
		TaskorderInfo mRepairInfo = new TaskorderInfo();
		
		if (data.hasProperty("boughtTime")) {	// time
			mRepairInfo.setBoughtTime(data.getPropertyAsString("boughtTime"));
		}
		if (data.hasProperty("mileage")) {	// mileage
			mRepairInfo.setMileage(data.getPropertyAsString("mileage"));
		}
		if (data.hasProperty("name")) {	// name
			mRepairInfo.setName(data.getPropertyAsString("name"));
		}
		if (data.hasProperty("telephone")) {	// telephone
			mRepairInfo.setTelephone(data.getPropertyAsString("telephone"));
		}
		if (data.hasProperty("carType")) {	// carType
			mRepairInfo.setCarType(data.getPropertyAsString("carType"));
		}
		if (data.hasProperty("carNo")) {	// carNo
			mRepairInfo.setCarNo(data.getPropertyAsString("carNo"));
		}
		if (data.hasProperty("isProvideSelf")) {
			// Like result, isProvideSelf and area are parsed as integers and fail on non-numeric
			// text, while the other fields are copied as strings.
			mRepairInfo.setIsProvideSelf(Integer.valueOf(data.getProperty("isProvideSelf").toString()));
		}
		if (data.hasProperty("content")) {
			mRepairInfo.setContent(data.getPropertyAsString("content"));
		}
		if (data.hasProperty("price")) {
			mRepairInfo.setPrice(data.getPropertyAsString("price"));
		}
		if (data.hasProperty("area")) {
			mRepairInfo.setArea(Integer.valueOf(data.getProperty("area").toString()));
		}
		if (data.hasProperty("message")) {
			mRepairInfo.setMessage(data.getPropertyAsString("message"));
		}
		if (data.hasProperty("serviceTime")) {
			mRepairInfo.setServiceTime(data.getPropertyAsString("serviceTime"));
		}
		
		return mRepairInfo;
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
