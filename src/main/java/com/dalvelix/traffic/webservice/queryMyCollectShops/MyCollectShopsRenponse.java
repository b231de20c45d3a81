/*
 * Parses the queryMyCollectShops reply into a result code, a description and a list of Merchant
 * objects. parseSoapObject reads the first child of the response body, takes the optional result
 * and description, then builds one Merchant from each remaining child.
 */
package com.dalvelix.traffic.webservice.queryMyCollectShops;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;
import com.dalvelix.traffic.webservice.Carwash.Merchant;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class MyCollectShopsRenponse extends Response {
	public static final String TAG = "LoginResponse";
	/**
	 * result and description are public as well as reachable through their accessors; result stays
	 * 1 and description empty when the reply leaves them out.
	 */
	public int result = 1;
	public String description = "";
	private ArrayList<Merchant> list;

	public MyCollectShopsRenponse(SoapObject so) {
		super(so);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject nsData = (SoapObject) soapObj.getProperty(0);
		// Records start after the header properties, which are assumed to come first: a reply with
		// result, description and two shop entries has four children, offset 2, and the loop reads
		// indices 2 and 3.
		int offset = 0;
		int TotalCount = nsData.getPropertyCount();
		if (nsData.hasProperty("result")) {
			this.result = Integer
					.valueOf(nsData.getProperty("result").toString());
			offset++;
		}
		if (nsData.hasProperty("description")) {
			this.description = nsData.getProperty("description").toString();
			offset++;
		}

		// Replaced on each parse; before parseSoapObject runs, getList returns null.
		list = new ArrayList<Merchant>();
		for (int i = offset; i < TotalCount; i++) {
			SoapObject so2 = (SoapObject) nsData.getProperty(i);
			Merchant merchant = new Merchant();
			if (so2.hasProperty("introduction")) {
				merchant.setIntroduction(so2.getProperty("introduction")
						.toString());
			}

			if (so2.hasProperty("distance")) {
				merchant.setDistance(so2.getProperty("distance").toString());
			}

			if (so2.hasProperty("id")) {
				// id and evaluation are parsed as integers, so a non-numeric value throws
				// NumberFormatException and stops the whole parse.
				merchant.setId(Integer.valueOf(so2.getPropertyAsString("id")));
			}
			if (so2.hasProperty("items")) {
				merchant.setItems(so2.getPropertyAsString("items"));
			}
			if (so2.hasProperty("latitude")) {
				merchant.setLatitude(so2.getPropertyAsString("latitude"));
			}
			if (so2.hasProperty("location")) {
				merchant.setLocation(so2.getPropertyAsString("location"));
			}
			if (so2.hasProperty("longtitude")) {
				// The reply key is read as longtitude, so a reply spelling it any other way leaves
				// this field unset.
				merchant.setLongtitude(so2.getPropertyAsString("longtitude"));
			}
			if (so2.hasProperty("name")) {
				merchant.setName(so2.getPropertyAsString("name"));
			}
			if (so2.hasProperty("order")) {
				merchant.setOrder(so2.getPropertyAsString("order"));
			}
			if (so2.hasProperty("picture")) {
				merchant.setPicture(so2.getPropertyAsString("picture"));
			}
			if (so2.hasProperty("evaluation")) {
				merchant.setEvaluation(Integer.valueOf(so2
						.getPropertyAsString("evaluation")));
			}
			if (so2.hasProperty("professional")) {
				merchant.setProfessional(so2.getPropertyAsString("professional"));
			}
			if (so2.hasProperty("special")) {
				merchant.setSpecial(so2.getPropertyAsString("special"));
			}
			if (so2.hasProperty("telephone")) {
				merchant.setTelephone(so2.getPropertyAsString("telephone"));
			}
			if (so2.hasProperty("serviceArea")) {
				// serviceArea is stored through setArea and brand through setNature, so the
				// Merchant names differ from the reply keys.
				merchant.setArea(so2.getPropertyAsString("serviceArea"));
			}
			if (so2.hasProperty("brand")) {
				merchant.setNature(so2.getPropertyAsString("brand"));
			}
			list.add(merchant);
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
