/*
 * Holds one bidding merchant as plain fields; nothing is computed or checked. Unlike Merchant, the
 * coordinates here are doubles, while price and distance stay as text.
 */
package com.dalvelix.traffic.webservice.MerchantTaken;

/**
 * A merchant bidding on an order, as MerchantTakenResponse builds it from listMerchantTaken.
 * oreder (sic) is the merchant's order count; price is its offer.
 */
public class MerchantTakenInfo {

	private int id;
	private String name;
	private String picture;
	private String location;
	/**
	 * latitude and longitude have setters only, so they cannot be read back through this class.
	 */
	private double latitude;
	private double longitude;
	private String introduction;
	private String distance;
	private int evaluation;
	/**
	 * The field, getter and setter all use the spelling oreder, and callers must match it.
	 */
	private int oreder;
	private String remark;
	/**
	 * The offer is kept as text, as received.
	 */
	private String price;
	/**
	 * items has a getter but no setter in this class.
	 */
	private String items;
	private String special;
	private String professional;
	private String telephone;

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

	/**
	 * location, introduction, professional and telephone can be set here but not read.
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(int evaluation) {
		this.evaluation = evaluation;
	}

	public int getOreder() {
		return oreder;
	}

	public void setOreder(int oreder) {
		this.oreder = oreder;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getItems() {
		return items;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public void setProfessional(String professional) {
		this.professional = professional;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

}
