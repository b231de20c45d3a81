/*
 * Parses a queryMaterial reply into a status code, a description and a list of single-entry maps,
 * each holding one integer key and its text value. parseSoapObject reads the first child of the
 * inherited soapObj and fills the fields, which callers then read through the getters.
 */
package com.dalvelix.traffic.webservice.material;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class MaterialResponse extends Response {
	public static final String TAG = "MaterialResponse";
	private int result = 1;
	private String description = "";
	private List<Map<Integer, String>> mList = new ArrayList<Map<Integer, String>>();

	public MaterialResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject getloginresponse = (SoapObject) soapObj.getProperty(0);
		if (getloginresponse.hasProperty("result")) {
			result = Integer.valueOf(getloginresponse.getProperty("result")
					.toString());
		}
		if (getloginresponse.hasProperty("description")) {
			description = getloginresponse.getProperty("description")
					.toString();
		}
		if (getloginresponse.hasProperty("list")) {
			// The list is emptied only when the reply carries one, so a reply without list keeps
			// the entries of an earlier parse.
			mList.clear();
			SoapObject object = (SoapObject) getloginresponse.getProperty("list");
			for (int i = 0; i < object.getPropertyCount(); i++) {
				SoapObject o = (SoapObject) object.getProperty(i);
				// Entries missing either key or value are skipped; an entry with key "3" and value
				// "A" becomes the map {3="A"}.
				if (o.hasProperty("key")&& o.hasProperty("value")) {
					Map<Integer, String> m = new HashMap<Integer, String>();
					m.put(Integer.valueOf(o.getProperty("key").toString()), o
							.getProperty("value").toString());
					mList.add(m);
				}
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

	public List<Map<Integer, String>> getmList() {
		return mList;
	}

	public void setmList(List<Map<Integer, String>> mList) {
		this.mList = mList;
	}

}
