/*
 * Holds one shop's details, filled field by field by ShopResponse, together with the shop's
 * product entries as SimpleWash objects. The service codes in items and the feature codes in
 * special are comma-separated numbers. getItems, getItemStr, getSpecials and getSpecialsStr split
 * them and look each code up in two label maps built in the constructor. Products go in through
 * addSimpleWash and come back out through getSimpleWashs(1).
 */
package com.dalvelix.traffic.webservice.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SellerShopInfo implements Serializable{

	private static final long serialVersionUID = 5777416181151751044L;
	int id;
	String name;
	String picture; 
	String location;
	
	
	String introduction;
	String telephone;
	int evaluation;
	String professional;
	/**
	 * Starts as an empty string, while items starts as null, so calling the items methods before
	 * setItems throws NullPointerException.
	 */
	String special="";
	String items;
	String evalSum;
	String newEvaluations;
	String pics;
	/**
	 * ShopResponse fills this from the reply property named order.
	 */
	int oreder;
	
	String item ;
	String latitude;
	String longtitude;
	String serviceTime;
	int isCollect;

	public String getEvalSum() {
		return evalSum;
	}


	public void setEvalSum(String evalSum) {
		this.evalSum = evalSum;
	}


	public String getNewEvaluations() {
		return newEvaluations;
	}


	public void setNewEvaluations(String newEvaluations) {
		this.newEvaluations = newEvaluations;
	}


	public String getLongtitude() {
		return longtitude;
	}


	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}


	public String getLatitude() {
		return latitude;
	}


	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}


	/**
	 * Code-to-label tables for items and special, each filled once in the constructor with codes 1
	 * to 5. Any code outside them maps to null.
	 */
	private Map<String, String> itemStrMap=new HashMap<String,String>();
	private Map<String, String> specialStrMap=new HashMap<String,String>();
	
	private ArrayList<SimpleWash> simpleWashs=new ArrayList<SimpleWash>();
	/**
	 * getSimpleWashs returns this for any type other than 1. No method of this class adds to it.
	 */
	private ArrayList<SimpleWash> tmpsimpleWashs=new ArrayList<SimpleWash>();
	
	/**
	 * Non-static, so each instance is tied to a SellerShopInfo. It pairs a numeric code with its
	 * label, and str is null for an unknown code.
	 */
	public class Items {
		public int id;
		public String str;
		public Items(int id, String str) {
			super();
			this.id = id;
			this.str = str;
		}
	}
	
	public class Specials {
		public int id;
		public String str;
		public Specials(int id, String str) {
			super();
			this.id = id;
			this.str = str;
		}
	}
	
	/**
	 * Static, so ShopResponse and SearchProductsResponse can create it without a SellerShopInfo.
	 * price and oriPrice are kept as the strings the reply sends.
	 */
	public static class SimpleWash {
		int pid;	
		int mid;   
		String name;     
		String price;    
		String mName;
		String introduction;
		int carType;
		int washType;
		String pictures;
		int orderNum;
		String oriPrice;
		
		public int getPid() {
			return pid;
		}
		public void setPid(int pid) {
			this.pid = pid;
		}
		public int getMid() {
			return mid;
		}
		public void setMid(int mid) {
			this.mid = mid;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getmName() {
			return mName;
		}
		public void setmName(String mName) {
			this.mName = mName;
		}
		public String getIntroduction() {
			return introduction;
		}
		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}
		public int getCarType() {
			return carType;
		}
		public void setCarType(int carType) {
			this.carType = carType;
		}
		public int getWashType() {
			return washType;
		}
		public void setWashType(int washType) {
			this.washType = washType;
		}
		public String getPictures() {
			return pictures;
		}
		public void setPictures(String pictures) {
			this.pictures = pictures;
		}
		public int getOrderNum() {
			return orderNum;
		}
		public void setOrderNum(int orderNum) {
			this.orderNum = orderNum;
		}
		public String getOriPrice() {
			return this.oriPrice;
		}
		public void setOriPrice(String oriPrice) {
			this.oriPrice=oriPrice;
		}
	}
	
	public SellerShopInfo() {
		itemStrMap.put("1", "洗车");
		itemStrMap.put("2", "保养");
		itemStrMap.put("3", "维修");
		itemStrMap.put("4", "装潢");
		itemStrMap.put("5", "道路救援");
		specialStrMap.put("1", "到店支付");
		specialStrMap.put("2", "担保");
		specialStrMap.put("3", "认证");
		specialStrMap.put("4", "折扣");
		specialStrMap.put("5", "保险维修代理");
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getPicture() {
		return picture;
	}


	public void setPicture(String picture) {
		this.picture = picture;
	}


	public String getLocation() {
		return location;
	}


	public void setLocation(String location) {
		this.location = location;
	}


	public String getIntroduction() {
		return introduction;
	}


	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}


	public int getEvaluation() {
		return evaluation;
	}


	public void setEvaluation(int evaluation) {
		this.evaluation = evaluation;
	}


	public String getTelephone() {
		return telephone;
	}


	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}


	public int getOreder() {
		return oreder;
	}


	public void setOreder(int oreder) {
		this.oreder = oreder;
	}


	public String getProfessional() {
		return professional;
	}


	public void setProfessional(String professional) {
		this.professional = professional;
	}


	public String getSpecial() {
		return special;
	}


	public void setSpecial(String special) {
		this.special = special;
	}
	

	public int getIsCollect() {
		return isCollect;
	}


	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}


	public String getPics() {
		return pics;
	}


	public void setPics(String pics) {
		this.pics = pics;
	}


	/**
	 * An indexOf result of -1 or 0 is read as a single code, so "2" gives one Items(2, 保养) and
	 * "1,3" gives Items(1, 洗车) and Items(3, 维修). A leading comma such as ",2" also lands in the
	 * single branch, where Integer.valueOf throws NumberFormatException. Any non-numeric code does
	 * the same.
	 */
	public Items[] getItems() {
		Items[] items;
		if(this.items.indexOf(",")<=0){
			items=new Items[1];	
			items[0]=new Items(Integer.valueOf(this.items),itemStrMap.get(this.items));
		}else{
			String[] itemarr=this.items.split(",");
			items=new Items[itemarr.length];	
			for(int i=0;i<itemarr.length;i++){
				items[i]=new Items(Integer.valueOf(itemarr[i]),itemStrMap.get(itemarr[i]));
			}
			
		}
		
		return items;
	}
	
	
	/**
	 * Joins the labels of all codes with commas, so "1,3" yields 洗车,维修 and "2" yields 保养. A code
	 * missing from the map shows up as the text null, since StringBuffer appends a null String
	 * that way.
	 */
	public String getItemStr() {
		if(this.items.indexOf(",")<=0){
			itemStrMap.get(this.items);
		}
		String[] itemarr=this.items.split(",");	
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<itemarr.length;i++){
			sb.append(itemStrMap.get(itemarr[i]));
			if(i!=(itemarr.length-1)){
				sb.append(",");
			}
			
		}
		return sb.toString();
	}
	
	/**
	 * Joins labels the same way as getItemStr, but over special and specialStrMap, so "2,4" yields
	 * 担保,折扣.
	 */
	public String getSpecialsStr() {
		if(this.special.indexOf(",")<=0){
			specialStrMap.get(this.items);
		}
		String[] itemarr=this.special.split(",");	
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<itemarr.length;i++){
			sb.append(specialStrMap.get(itemarr[i]));
			if(i!=(itemarr.length-1)){
				sb.append(",");
			}
			
		}
		return sb.toString();
	}
	/**
	 * Splits special the same way getItems splits items: "3" gives one Specials(3, 认证). While
	 * special still holds its empty default, Integer.valueOf throws NumberFormatException.
	 */
	public Specials[] getSpecials() {
		Specials[] items;
		if(this.special.indexOf(",")<=0){
			items=new Specials[1];	
			items[0]=new Specials(Integer.valueOf(this.special),specialStrMap.get(this.special));
		}else{
			String[] itemarr=this.special.split(",");
			items=new Specials[itemarr.length];	
			for(int i=0;i<itemarr.length;i++){
				items[i]=new Specials(Integer.valueOf(itemarr[i]),specialStrMap.get(itemarr[i]));
			}
		}
		
		return items;
	}


	public void setItems(String items) {
		this.items = items;
	}

	public void addSimpleWash(SimpleWash sw) {
		simpleWashs.add(sw);
	}
	
	/**
	 * Hands back the live list, not a copy. A type of 1 selects the products added through
	 * addSimpleWash.
	 */
	public ArrayList<SimpleWash> getSimpleWashs(int simpletype) {
		if(simpletype==1){
			return simpleWashs;	
		}else{
			return this.tmpsimpleWashs;
		}
		
	}


	public String getServiceTime() {
		return serviceTime;
	}


	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}
	
}
