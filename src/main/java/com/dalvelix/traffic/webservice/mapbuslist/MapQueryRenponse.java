/*
 * Parses a listMerchantLocation reply into a status code, a description and a list of Merchant
 * objects. parseSoapObject reads the first child of the inherited soapObj and takes the optional
 * result and description fields. It then turns every remaining child into a Merchant, copying only
 * the fields that child carries. Callers read the outcome through the getters after parsing.
 */
package com.dalvelix.traffic.webservice.mapbuslist;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;
import com.dalvelix.traffic.webservice.Carwash.Merchant;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class MapQueryRenponse extends Response {
	public static final String TAG = "LoginResponse";
	/**
	 * Defaults to 1 and keeps that value when the reply has no result field.
	 */
	public int result = 1;

	public String description = "";
	
	/**
	 * Null until parseSoapObject runs; each parse replaces it with a fresh list.
	 */
	private ArrayList<Merchant> list;

	public MapQueryRenponse(SoapObject soapObj) {
		super(soapObj);

	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject getloginresponse = (SoapObject) soapObj.getProperty(0);
		int count = getloginresponse.getPropertyCount();
		// merchant entries follow the optional result and description properties
		int start = 0;
		if (getloginresponse.hasProperty("result")) {
			result = Integer.valueOf(getloginresponse.getProperty("result").toString());
			// The offset assumes these fields come first: with result and description present and
			// count 5, the loop reads merchants at indices 2, 3 and 4.
			start++;
		}
		
		if (getloginresponse.hasProperty("description")) {
			description = getloginresponse.getProperty("description").toString();
			start++;
		}
		list = new ArrayList<Merchant>();
		for(int i = start; i < count; i++){
			// Each remaining child is cast to SoapObject, so a primitive child at this position
			// throws ClassCastException.
			SoapObject obj = (SoapObject)getloginresponse.getProperty(i);
			Merchant m = new Merchant();
			if(obj.hasProperty("introduction")){
				m.setIntroduction(obj.getProperty("introduction").toString());
			}
			if(obj.hasProperty("distance")){
				m.setDistance(obj.getProperty("distance").toString());
			}
			if(obj.hasProperty("id")){
				// id and evaluation are parsed to integers, so non-numeric text throws
				// NumberFormatException; the other fields are copied as strings.
				m.setId(Integer.valueOf(obj.getPropertyAsString("id")));
			}
			if(obj.hasProperty("items")){
				m.setItems(obj.getPropertyAsString("items"));
			}
			if(obj.hasProperty("latitude")){
				m.setLatitude(obj.getPropertyAsString("latitude"));
			}
			if(obj.hasProperty("location")){
				m.setLocation(obj.getPropertyAsString("location"));
			}
			if(obj.hasProperty("longitude")){
				m.setLongtitude(obj.getPropertyAsString("longitude"));
			}
			if(obj.hasProperty("name")){
				m.setName(obj.getPropertyAsString("name"));
			}
			if(obj.hasProperty("order")){
				m.setOrder(obj.getPropertyAsString("order"));
			}
			if(obj.hasProperty("picture")){
				m.setPicture(obj.getPropertyAsString("picture"));
			}
			if(obj.hasProperty("evaluation")){
				m.setEvaluation(Integer.valueOf(obj.getPropertyAsString("evaluation")));
			}
			if(obj.hasProperty("professional")){
				m.setProfessional(obj.getPropertyAsString("professional"));
			}
			if(obj.hasProperty("special")){
				m.setSpecial(obj.getPropertyAsString("special"));
			}
			if(obj.hasProperty("telephone")){
				m.setTelephone(obj.getPropertyAsString("telephone"));
			}
			if(obj.hasProperty("serviceArea")){
				m.setArea(obj.getPropertyAsString("serviceArea"));
			}
			list.add(m);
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

	public ArrayList<Merchant> getList() {
		return list;
	}

	public void setList(ArrayList<Merchant> list) {
		this.list = list;
	}

	
}
