/*
 * Turns the SOAP reply of the merchant listing call into a status code, a description and a list
 * of MerchantTakenInfo items. parseSoapObject reads the first child of the reply and takes result
 * and description from it when present. It treats every later child as one merchant record and
 * copies its known keys into a new MerchantTakenInfo. The getters only give parsed values after
 * parseSoapObject has run.
 */
package com.dalvelix.traffic.webservice.MerchantTaken;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class MerchantTakenResponse extends Response {
	public static final String TAG = "MerchantTakenResponse";
	/**
	 * Stays -1 when the reply carries no result field.
	 */
	public int result = -1;
	public String description = "";
	private ArrayList<MerchantTakenInfo> orderInfos;
	
	public MerchantTakenResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
		Log.d(TAG,"soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject data = (SoapObject) soapObj.getProperty(0);
		int propertyInfo = data.getPropertyCount();
		// Counts how many leading properties were status fields. With both result and description
		// present it is 2, so merchant records are read from index 2 on. The skip is by position,
		// so it only lines up when those two fields come first.
		int index = 0;
		if (data.hasProperty("result")) {
			// Integer.valueOf throws NumberFormatException on non-numeric text, which ends the
			// parse.
			result = Integer.valueOf(data.getProperty("result").toString());
			index+=1;
		}
		if (data.hasProperty("description")) {
			description = data.getProperty("description").toString();
			index+=1;
		}
		// A new list is built on each parse, so getOrderInfos returns null until parseSoapObject
		// has run.
		orderInfos = new ArrayList<MerchantTakenInfo>();
		for (int i = index; i < propertyInfo; i++) {
			// Each remaining child must itself be a SoapObject, or this cast throws
			// ClassCastException.
			SoapObject proObj = (SoapObject) data.getProperty(i);
			MerchantTakenInfo info = new MerchantTakenInfo();
			
			if (proObj.hasProperty("distance")) {
				info.setDistance(proObj.getProperty("distance").toString());
			}
			if (proObj.hasProperty("evaluation")) {
				info.setEvaluation(Integer.valueOf(proObj.getProperty("evaluation").toString()));
			}
			if (proObj.hasProperty("id")) {
				info.setId(Integer.valueOf(proObj.getProperty("id").toString()));
			}
			if (proObj.hasProperty("introduction")) {
				info.setIntroduction(proObj.getPropertyAsString("introduction"));
			}
			if (proObj.hasProperty("latitude")) {
				info.setLatitude(Double.valueOf(proObj.getProperty("latitude").toString()));
			}
			// Read under the key longtitude and stored through setLongitude.
			if (proObj.hasProperty("longtitude")) {
				info.setLongitude(Double.valueOf(proObj.getProperty("longtitude").toString()));
			}
			if (proObj.hasProperty("location")) {
				info.setLocation(proObj.getPropertyAsString("location"));
			}
			if (proObj.hasProperty("name")) {
				info.setName(proObj.getPropertyAsString("name"));
			}
			if (proObj.hasProperty("order")) {
				info.setOreder(Integer.valueOf(proObj.getProperty("order").toString()));
			}
			if (proObj.hasProperty("remark")) {
				info.setRemark(proObj.getProperty("remark").toString());
			}
			if (proObj.hasProperty("picture")) {
				info.setPicture(proObj.getPropertyAsString("picture"));
			}
			if (proObj.hasProperty("professional")) {
				info.setProfessional(proObj.getPropertyAsString("professional"));
			}
			if (proObj.hasProperty("special")) {
				info.setSpecial(proObj.getPropertyAsString("special"));
			}
			if (proObj.hasProperty("telephone")) {
				info.setTelephone(proObj.getPropertyAsString("telephone"));
			}
			if (proObj.hasProperty("price")) {
				info.setPrice(proObj.getProperty("price").toString());
			}
			
			orderInfos.add(info);
		}
	}

	public ArrayList<MerchantTakenInfo> getOrderInfos() {
		return orderInfos;
	}

	public void setOrderInfos(ArrayList<MerchantTakenInfo> orderInfos) {
		this.orderInfos = orderInfos;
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
