/*
 * Turns a SOAP reply into a result code, a description and a list of Commdity records. It uses the
 * same layout as the merchant reply: the first property is the container, the result and
 * description header fields are skipped by counting them, and every other child becomes a
 * Commdity. A field is copied only when present. There is no try/catch here, so a malformed number
 * or a child that is not a SoapObject raises an exception to the caller of parseSoapObject.
 */
package com.dalvelix.traffic.webservice.Carwash;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class CommdityRenponse extends Response {
	public static final String TAG = "LoginResponse";
	public int result = 1;
	public String description = "";
	private ArrayList<Commdity> list;

	public CommdityRenponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {		
			Log.e(CommdityRenponse.TAG,("soapObj.getPropertyCount()---->" +soapObj.toString()));			
			// Only result and description are counted as header fields here. Example: those two
			// plus three records gives i = 2, so the list is sized 3 and children 2 to 4 are
			// parsed.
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

			list = new ArrayList<Commdity>(subPropertyCount-i);
			
			for (; i < subPropertyCount; i++) {
				SoapObject data = (SoapObject) retDatas.getProperty(i);
				Commdity m = new Commdity();
				if(data.hasProperty("pid"))
					{
						// Numeric fields go through Integer.valueOf, so non-numeric text throws
						// NumberFormatException and stops the whole parse.
						m.setPid(Integer.valueOf(data.getPropertyAsString("pid")));
						
					}
				if (data.hasProperty("mid")) 
					{m.setMid( Integer.valueOf(data.getPropertyAsString("mid")));
					
				}
				if (data.hasProperty("name")) 
					{m.setName(data.getPropertyAsString("name"));
					
				}
				if (data.hasProperty("mName")) 
					{m.setmName(data.getPropertyAsString("mName"));
					
				}
				// price and oriPrice are kept as strings, while the ids, counts and types are
				// parsed as integers.
				if (data.hasProperty("price")) 
					{m.setPrice(data.getPropertyAsString("price"));
					
				}
				
				if (data.hasProperty("orderNum")) 
				{m.setOrderNum(Integer.valueOf(data.getPropertyAsString("orderNum")));
				
				}
				if (data.hasProperty("pictures")) 
				{m.setPictures(data.getPropertyAsString("pictures"));
				
				}
				if (data.hasProperty("washType")) 
				{m.setWashType(Integer.valueOf(data.getPropertyAsString("washType")));
				
				}
				if (data.hasProperty("carType")) 
				{m.setCarType(Integer.valueOf(data.getPropertyAsString("carType")));
			
				}
				if (data.hasProperty("introduction")) 
				{m.setIntroduction(data.getPropertyAsString("introduction"));
			
				}
				if (data.hasProperty("oriPrice")) 
				{
					Log.e(CommdityRenponse.TAG, "oriPrice------>"+data.getPropertyAsString("oriPrice"));
					m.setOriPrice(data.getPropertyAsString("oriPrice"));
			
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

	/**
	 * Null until parseSoapObject has run; unlike the merchant reply, there is no setter for the
	 * list.
	 */
	public ArrayList<Commdity> getList() {
		return list;
	}

	

}
