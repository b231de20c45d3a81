/*
 * Turns the SOAP reply to the single-store query into a result code, a description and a list of
 * SimpleWash items. parseSoapObject reads the inherited soapObj and fills these fields, so the
 * getters give server values only after it has run. getSimplewashList and getFactoryList, with
 * their setters, read and write the same list field.
 */
package com.dalvelix.traffic.webservice.SimpleWash;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;
import com.dalvelix.traffic.webservice.shop.SellerShopInfo.SimpleWash;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 
 * 功能: 获取单个洗车门店
 *
 */
public class SimpleWashResponse extends Response {

	public static final String TAG = "SimpleWashResponse";
	
	/**
	 * These stay 1 and empty when the reply has no result or description property.
	 */
	private int result = 1;
	private String description = "";// 结果描述
	
	// 线下门店信息
	private List<SimpleWash> simplewashList;
	
	public SimpleWashResponse(SoapObject soapObject) {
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
		Log.e(TAG, "soapObj.getPropertyCount()---->"+soapObj.toString());
		// The first child of the reply holds every field. If that child is not a SoapObject, the
		// cast throws ClassCastException.
		SoapObject simplewash = (SoapObject) soapObj.getProperty(0); // 洗车门店
		// index counts the header properties found, and list entries are read from that position
		// on. This assumes result and description come before the entries.
		int index = 0;
		int propertySize = simplewash.getPropertyCount();
		
		if(simplewash.hasProperty("result")){
			result = Integer.valueOf(simplewash.getProperty("result").toString());
			index++;
		}
		if(simplewash.hasProperty("description")){
			description = simplewash.getProperty("description").toString();
			index++;
		}
		
		// The named property only decides whether to parse; the entries are then read by position.
		// Example: result, description and three stores give propertySize 5 and index 2, so the
		// capacity is 3 and positions 2, 3 and 4 are read. Without this property the list stays
		// null.
		if(simplewash.hasProperty("simpleWashList")){
			simplewashList = new ArrayList<SimpleWash>(propertySize - index);
			for( ; index < propertySize; ++index){
				SoapObject item = (SoapObject) simplewash.getProperty(index);
				// 处理简单门店信息
				SimpleWash simple = new SimpleWash();
				// A missing property leaves that field of the item at its default. Numeric
				// properties go through Integer.valueOf, which throws NumberFormatException on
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
