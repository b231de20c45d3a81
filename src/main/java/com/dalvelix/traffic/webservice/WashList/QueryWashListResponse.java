/*
 * Turns the SOAP reply of the store search into a result code, a description and a list of
 * SimpleWash items. parseSoapObject reads the inherited soapObj and fills these fields, so the
 * getters reflect the server only after it runs. getSimplewashList and getFactoryList, with their
 * setters, read and write the same list.
 */
package com.dalvelix.traffic.webservice.WashList;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;
import com.dalvelix.traffic.webservice.shop.SellerShopInfo.SimpleWash;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 
 * 功能: 搜索洗车门店列表
 *
 */
public class QueryWashListResponse extends Response {

	public static final String TAG = "QueryWashListResponse";
	
	/**
	 * These are kept at 1 and empty when the reply omits result or description.
	 */
	private int result = 1;
	private String description = "";// 结果描述
	
	// 线下门店信息
	private List<SimpleWash> simplewashList;
	
	public QueryWashListResponse(SoapObject soapObject) {
		super(soapObject);
	}
	
	public List<SimpleWash> getSimplewashList() {
		return simplewashList;
	}
	
	public void setSimplewashList(List<SimpleWash> list) {
		this.simplewashList = list;
	}

	@Override
	public void parseSoapObject() {
		new Gson();
		Log.e(TAG, "soapObj.getPropertyCount()---->"+soapObj.toString());
		SoapObject response = (SoapObject) soapObj.getProperty(0); // 搜索洗车门店
		// index starts past whichever of result and description are present, so the loop below
		// reads only what follows them. This assumes those two come first.
		int index = 0;
		int propertySize = response.getPropertyCount();
		
		if(response.hasProperty("result")){
			result = Integer.valueOf(response.getProperty("result").toString());
			index++;
		}
		if(response.hasProperty("description")){
			description = response.getProperty("description").toString();
			index++;
		}
		
		// The washList property only decides whether to parse; the stores are then read by
		// position. Example: result, description and four stores give propertySize 6 and index 2,
		// so items 2 to 5 are read. Without washList the list stays null, and each item must be a
		// SoapObject or the cast throws.
		if(response.hasProperty("washList")){
			simplewashList = new ArrayList<SimpleWash>(propertySize - index);
			for( ; index < propertySize; ++index){
				SoapObject item = (SoapObject) response.getProperty(index);
				// 处理简单门店信息
				SimpleWash simple = new SimpleWash();
				// Absent properties keep the item's defaults. pid, mid, orderNum, washType and
				// carType go through Integer.valueOf, which throws NumberFormatException on
				// non-numeric text.
				if (item.hasProperty("pid")) {
					simple.setPid(Integer.valueOf(item
							.getProperty("pid").toString()));
				}
				if (item.hasProperty("mid")) {
					simple.setMid(Integer.valueOf(item
							.getProperty("mid").toString()));
				}
				if (item.hasProperty("name")) {
					simple.setName(item.getProperty("name")
							.toString());
				}
				if (item.hasProperty("price")) {
					simple.setPrice(item.getProperty("price")
							.toString());
				}
				if (item.hasProperty("orderNum")) {
					simple.setOrderNum(Integer.valueOf(item
							.getProperty("orderNum")
							.toString()));
				}
				if (item.hasProperty("pictures")) {
					simple.setPictures(item
							.getProperty("pictures").toString());
				}
				if (item.hasProperty("washType")) {
					simple.setWashType(Integer.valueOf(item
							.getProperty("washType")
							.toString()));
				}
				if (item.hasProperty("carType")) {
					simple.setCarType(Integer.valueOf(item
							.getProperty("carType").toString()));
				}
				if (item.hasProperty("introduction")) {
					simple.setIntroduction(item.getProperty(
							"introduction").toString());
				}
					
				simplewashList.add(simple);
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


	public List<SimpleWash> getFactoryList() {
		return simplewashList;
	}

	public void setFactoryList(List<SimpleWash> factoryList) {
		this.simplewashList = factoryList;
	}
}
