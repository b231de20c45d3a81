/*
 * Parses a city-list SOAP reply into a result code, a description and a list of City objects.
 * parseSoapObject reads the first child of the response, where optional result and description
 * properties come first and every property after them is treated as a city record.
 */
package com.dalvelix.traffic.city;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class CityRenponse extends Response {
	/**
	 * These defaults stay when the reply omits the matching properties.
	 */
	private int result=1;
	private String description="";
	private ArrayList<City> uploadList;

	public CityRenponse(SoapObject obj) {
		super(obj);
	}

	@Override
	public void parseSoapObject() {
		SoapObject obj = (SoapObject) soapObj.getProperty(0);
		Log.e("cityresponse", obj.toString()+"");
		// offset counts the header properties found, so the loop starts past them; with both
		// present and 5 properties in all, cities are read from indexes 2 to 4.
		int offset = 0;
		final int count = obj.getPropertyCount();
		if (obj.hasProperty("result")) {
			result = Integer.valueOf(obj.getProperty("result").toString());
			offset++;
		}
		if (obj.hasProperty("description")) {
			description = obj.getProperty("description").toString();
			offset++;
		}
		uploadList = new ArrayList<City>(count);
		for (int i = offset; i < count; i++) {
			SoapObject oj = (SoapObject) obj.getProperty(i);
			City city =new City();
			// A missing field is skipped, leaving that City setter uncalled.
			if (oj.hasProperty("address"))
				city.setName(oj.getPropertyAsString("address"));
			if (oj.hasProperty("spell"))
				city.setPinyi(oj.getPropertyAsString("spell"));
			if (oj.hasProperty("url"))
				city.setIp(oj.getPropertyAsString("url"));
			if (oj.hasProperty("id"))
				city.setArea(oj.getPropertyAsString("id"));
			uploadList.add(city);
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

	public ArrayList<City> getCityList() {
		return uploadList;
	}

}
