/*
 * Parses the queryMerchant reply. result and description come from the first child of the SOAP
 * body when present, and merchantList is JSON text that Gson turns into a list of Merchant
 * objects. The list is exposed through getFactoryList and setFactoryList.
 */
package com.dalvelix.traffic.webservice.Merchant;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;
import com.dalvelix.traffic.webservice.Carwash.Merchant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class QueryMerchantResponse extends Response {
	public static final String TAG = "QueryMerchantResponse";

	public QueryMerchantResponse(SoapObject soapObj) {
		super(soapObj);
	}

	/**
	 * These defaults are kept when the reply lacks result or description.
	 */
	private int result = 1;
	private String description = "";
	private List<Merchant> merchantList;

	@Override
	public void parseSoapObject() {
		Gson gson = new Gson();
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		// merchantList is read from this child without a hasProperty check, so the reply must
		// include that key.
		SoapObject soapObj2 = (SoapObject) soapObj.getProperty(0);
		soapObj2.getPropertyCount();
		if (soapObj2.hasProperty("result")) {
			result = Integer.valueOf(soapObj2.getProperty("result").toString());
		}
		if (soapObj2.hasProperty("description")) {
			description = soapObj2.getProperty("description").toString();
		}
		// merchantList arrives as a JSON string
		merchantList = gson.fromJson(soapObj2.getProperty("merchantList").toString(), new TypeToken<List<Merchant>>() {
		}.getType());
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
	 * Returns null until parseSoapObject has run.
	 */
	public List<Merchant> getFactoryList() {
		return merchantList;
	}

	public void setFactoryList(List<Merchant> factoryList) {
		this.merchantList = factoryList;
	}
}
