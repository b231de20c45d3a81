/*
 * Parses the reply to searchMerchants. It takes the first child of soapObj, reads the optional
 * result and description properties from it, and then treats every later property of that child as
 * one merchant record, copying the known keys into Merchant objects. result defaults to 1 and
 * description to "". The list stays null unless the child has a merchantList property.
 * getFactoryList returns the parsed list.
 */
package com.dalvelix.traffic.webservice.searchMerchants;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;
import com.dalvelix.traffic.webservice.Carwash.Merchant;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class SearchMerchantsResponse extends Response {
	public static final String TAG = "SearchMerchantsResponse";
	/**
	 * This stays 1 when the reply has no result property.
	 */
	private int result = 1;
	private String description = "";// 描述字符串
	/**
	 * This is null until parseSoapObject finds merchantList, so callers of getFactoryList must
	 * handle null.
	 */
	private ArrayList<Merchant> list;



	public SearchMerchantsResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
			Gson gson = new Gson();
			Log.e(TAG, "soapObj.getPropertyCount()---->"
					+ soapObj.toString());
			// The cast throws ClassCastException if the first property is not a SoapObject.
			SoapObject o1 = (SoapObject) soapObj.getProperty(0);
			int len = o1.getPropertyCount();
			// cur counts the header properties that are present and becomes the index of the first
			// merchant. With len 5 and both result and description present, cur is 2 and merchants
			// are read from indexes 2, 3 and 4.
			int cur = 0;
			if (o1.hasProperty("result")) {
				// Integer.valueOf throws NumberFormatException if result is not numeric.
				this.result = Integer.valueOf(o1.getProperty("result")
						.toString());
				cur++;
			}
			if (o1.hasProperty("description")) {
				this.description = o1.getProperty("description").toString();
				cur++;
			}
			// merchant entries follow the result and description properties
			if (o1.hasProperty("merchantList")) {
				this.list = new ArrayList<Merchant>(len - cur);
				for (int i = cur; i < len; i++) {
					// The loop reads by position, not by name, so every property from cur onward
					// must be a SoapObject; the presence of merchantList only decides whether the
					// loop runs.
					SoapObject flist = (SoapObject) o1.getProperty(i);

					Merchant m = new Merchant();
					// A missing key leaves that Merchant field at whatever default Merchant has.
					if(flist.hasProperty("introduction")) {
						m.setIntroduction(flist.getProperty("introduction").toString());
					}
					if(flist.hasProperty("distance")) {
						m.setDistance(flist.getProperty("distance").toString());
					}
					if(flist.hasProperty("id")) {
						// A non-numeric id or evaluation throws NumberFormatException, which ends
						// parsing with the list only partly filled.
						m.setId(Integer.valueOf(flist.getPropertyAsString("id")));
					}
					
					if(flist.hasProperty("items")) {
						m.setItems(flist.getPropertyAsString("items"));
					}
					
					if(flist.hasProperty("latitude")) {
						m.setLatitude(flist.getPropertyAsString("latitude"));
					}
					if(flist.hasProperty("location")) {
						m.setLocation(flist.getPropertyAsString("location"));
					}
					
					// The key must match the reply's spelling exactly, or the field is skipped.
					if(flist.hasProperty("longtitude")) {
						m.setLongtitude(flist.getPropertyAsString("longtitude"));
					}
					
					
					if(flist.hasProperty("name")) {
						m.setName(flist.getPropertyAsString("name"));
					}
					
					if(flist.hasProperty("order")) {
						m.setOrder(flist.getPropertyAsString("order"));
					}
					
					if(flist.hasProperty("picture")) {
						m.setPicture(flist.getPropertyAsString("picture"));
					}
					
					if(flist.hasProperty("evaluation")) {
						m.setEvaluation(Integer.valueOf(flist.getPropertyAsString("evaluation")));
					}
					if(flist.hasProperty("professional")) {
						m.setProfessional(flist.getPropertyAsString("professional"));
					}
					if(flist.hasProperty("special")) {
						m.setSpecial(flist.getPropertyAsString("special"));
					}
					
					if(flist.hasProperty("telephone")) {
						m.setTelephone(flist.getPropertyAsString("telephone"));
					}
					if(flist.hasProperty("serviceArea")) {
						// The serviceArea key is stored through setArea.
						m.setArea(flist.getPropertyAsString("serviceArea"));
					}

					this.list.add(m);
				}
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
	 * Returns the internal list itself, or null when no merchantList was parsed.
	 */
	public List<Merchant> getFactoryList() {
		return list;
	}

	public void setFactoryList(ArrayList<Merchant> factoryList) {
		this.list = factoryList;
	}

}
