/*
 * Holds one merchant as plain fields with getters and setters; nothing is computed or checked.
 * Coordinates and distance are kept as the strings received. introduction, professional, telephone
 * and recom have setters but no getters in this class.
 */
package com.dalvelix.traffic.webservice.Carwash;

/**
 * A merchant as the list replies (CarwashRenponse, MapQueryRenponse, MyCollectShopsRenponse,
 * SearchMerchantsResponse) build it. special and items are comma lists of numeric codes; area is
 * an index into the service area names; grade selects the grade badge.
 */
public class Merchant {

	/**
	 * id is an int, while most other fields are text.
	 */
	private int id;
	private String name;
	private String picture;
	private String location;
	private String latitude;
	/**
	 * The spelling longtitude is also used in the getter and setter names, so callers must use it
	 * as spelled.
	 */
	private String longtitude;
	private String introduction;
	private String distance;
	/**
	 * evaluation and grade are ints; grade picks the badge and evaluation is stored as given.
	 */
	private int evaluation;
	private int grade;
	private String items;
	private String special;
	private String order;
	/**
	 * area is a string even though it serves as an index, so it must be parsed before it is used
	 * to index the area names.
	 */
	private String area;
	private String nature;
	private String professional;
	private String telephone;
	/**
	 * recom can be written here but not read.
	 */
	private boolean recom;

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

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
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

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public void setProfessional(String professional) {
		this.professional = professional;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setRecom(boolean recom) {
		this.recom = recom;
	}

}
