/*
 * Shop detail record of the same shape as SellerShopInfo, except that its product entries are
 * Commdity objects held in commditys rather than SimpleWash entries. getItems turns the
 * comma-separated service codes in items into code/label pairs through a label map built in the
 * constructor. Its code 1 label is longer than the one SellerShopInfo uses. It keeps both a String
 * order and an int oreder, each with its own accessors.
 */
package com.dalvelix.traffic.webservice.shop;

import com.dalvelix.traffic.webservice.Carwash.Commdity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopInfo implements Serializable{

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
	 * Unlike in SellerShopInfo, special has no default here and starts as null.
	 */
	String special;
	String items;
	String pics;
	String order;
	String item ;
	String latitude;
	String longtitude;
	String serviceTime;
	private int isCollect;
	int oreder;
	
	public String getOrder() {
		return order;
	}


	public void setOrder(String order) {
		this.order = order;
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
	 * Filled in the constructor with codes 1 to 5. getItems gets a null label for any other code.
	 */
	private Map<String, String> itemStrMap=new HashMap<String,String>();
	
	public class Items {
		public int id;
		public String str;
		public Items(int id, String str) {
			super();
			this.id = id;
			this.str = str;
		}
	}
	
	/**
	 * Non-static, so creating one needs an enclosing ShopInfo instance. Unlike
	 * SellerShopInfo.SimpleWash, it has no mName or oriPrice field.
	 */
	public class SimpleWash {
		int pid;	
		int mid;   
		String name;     
		String price;    
		String introduction;
		int carType;
		int washType;
		String pictures;
		int orderNum;
		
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
	}
	
	public ShopInfo() {
		itemStrMap.put("1", "洗车     可在线预订支付，也可到店服务");
		itemStrMap.put("2", "保养");
		itemStrMap.put("3", "维修");
		itemStrMap.put("4", "装潢");
		itemStrMap.put("5", "道路救援");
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
	


	public String getPics() {
		return pics;
	}


	public void setPics(String pics) {
		this.pics = pics;
	}


	/**
	 * A string with no comma, or whose first comma is at position 0, is read as one code: "4"
	 * gives Items(4, 装潢), while "2,5" gives Items(2, 保养) and Items(5, 道路救援). items must be set
	 * first, because a null value throws NullPointerException. A non-numeric code throws
	 * NumberFormatException.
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


	public void setItems(String items) {
		this.items = items;
	}
	private ArrayList<Commdity> commditys=new  ArrayList<Commdity>();
	/**
	 * Despite its name, this appends a Commdity to commditys.
	 */
	public void addSimpleWash(Commdity sw) {
		commditys.add(sw);
	}
	public ArrayList<Commdity> getCommditys() {
		return commditys;	
	}
	
	/**
	 * Replaces the list outright. Later addSimpleWash calls then append to the list the caller
	 * passed in.
	 */
	public void setCommditys(ArrayList<Commdity> commditys){
		this.commditys = commditys;
	}


	public String getServiceTime() {
		return serviceTime;
	}


	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}


	public int getIsCollect() {
		return isCollect;
	}


	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}
	
}
