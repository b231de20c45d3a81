/*
 * Turns a SOAP reply into a result code, a description and a list of Merchant objects.
 * parseSoapObject uses the first property of the reply as a container. It skips the header fields
 * result, description and nature if they are present, and treats every other child as one merchant
 * record. Each merchant field is copied only when the record has it, so absent fields keep
 * Merchant's own defaults. A parsing exception is printed and swallowed, leaving the fields in
 * whatever state they had reached.
 */
package com.dalvelix.traffic.webservice.Carwash;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class CarwashRenponse extends Response {
	public static final String TAG = "LoginResponse";
	/**
	 * Stays 1 when the reply has no result property or parsing fails before it.
	 */
	public int result = 1;
	public String description = "";
	/**
	 * Null until parseSoapObject gets past the header fields.
	 */
	private ArrayList<Merchant> list;

	public CarwashRenponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {		
		try {
			Log.e(CarwashRenponse.TAG,("soapObj.getPropertyCount()---->" +soapObj.toString()));			
			// Counts the header fields found; this count is both the amount subtracted from the
			// list size and the first child index read as a merchant. That works only if the
			// header fields come before the records. Example: result, description and nature
			// present among 5 children gives i = 3, so the list is sized 2 and children 3 and 4
			// are parsed.
			int i = 0;
			SoapObject retDatas = (SoapObject) this.soapObj.getProperty(0);
			int subPropertyCount = retDatas.getPropertyCount();
			
			if (retDatas.hasProperty("result")) {
				result = Integer.valueOf(retDatas.getProperty("result").toString());
				i++;
			}
			
			if (retDatas.hasProperty("description")) {
				description = retDatas.getProperty("description").toString();
				i++;
			}
			
			// nature is only counted so that it is skipped; its value is not stored.
			if (retDatas.hasProperty("nature")) {
				i++;
			}
			
			list = new ArrayList<Merchant>(subPropertyCount-i);
			
			for (; i < subPropertyCount; i++) {
				// A child that is not a SoapObject throws ClassCastException, which is caught
				// below, leaving the list with the merchants read so far.
				SoapObject data = (SoapObject) retDatas.getProperty(i);
				Merchant m = new Merchant();
				if(data.hasProperty("introduction"))
					{
						m.setIntroduction(data.getProperty("introduction").toString());
						
					}
				if (data.hasProperty("distance")) 
					{
					m.setDistance(data.getProperty("distance").toString());
					
				}
				if (data.hasProperty("id")) 
					{m.setId( Integer.valueOf(data.getPropertyAsString("id")));
					
				}
				if (data.hasProperty("items")) 
					{m.setItems(data.getPropertyAsString("items"));
					
				}
				if (data.hasProperty("latitude")) 
					{m.setLatitude(data.getPropertyAsString("latitude"));
					
				}
				
				if (data.hasProperty("location")) 
				{m.setLocation(data.getPropertyAsString("location"));
				
				}
				// The reply key is spelled "longtitude", unlike the "longitude" used in the
				// request.
				if (data.hasProperty("longtitude")) 
				{m.setLongtitude(data.getPropertyAsString("longtitude"));
				
				}
				if (data.hasProperty("name")) 
				{m.setName(data.getPropertyAsString("name"));
			
				}
				if (data.hasProperty("order")) 
				{m.setOrder(data.getPropertyAsString("order"));
			
				}
				if (data.hasProperty("picture")) 
				{m.setPicture(data.getPropertyAsString("picture"));
			
				}
				if (data.hasProperty("evaluation")) 
				{m.setEvaluation(Integer.valueOf(data.getPropertyAsString("evaluation")));
			
				}
				if (data.hasProperty("professional")) 
				{m.setProfessional(data.getPropertyAsString("professional"));
			
				}
				if (data.hasProperty("special")) 
				{m.setSpecial(data.getPropertyAsString("special"));
			
				}
				if (data.hasProperty("telephone")) 
				{m.setTelephone(data.getPropertyAsString("telephone"));
			
				}
				// The serviceArea value is stored through setArea.
				if (data.hasProperty("serviceArea")) 
				{m.setArea(data.getPropertyAsString("serviceArea"));
			
				}
				if (data.hasProperty("isRecom")) 
				{	
					// An isRecom value of 0 sets recom to true; any other number sets it to false.
					m.setRecom(Integer.valueOf(data.getPropertyAsString("isRecom"))== 0);
			
				}
				// The brand value is stored through setNature.
				if (data.hasProperty("brand")) 
				{m.setNature((data.getPropertyAsString("brand")));
			
				}
				if (data.hasProperty("grade")) 
				{m.setGrade(Integer.valueOf(data.getPropertyAsString("grade")));
			
				}
				list.add(m);
			}
		} catch (Exception e) {
			// The error is only printed; callers must check result and list to detect a failed
			// parse.
			e.printStackTrace();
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
	 * Returns null if parsing failed before the list was created.
	 */
	public ArrayList<Merchant> getList() {
		return list;
	}

	public void setList(ArrayList<Merchant> list) {
		this.list = list;
	}

}
