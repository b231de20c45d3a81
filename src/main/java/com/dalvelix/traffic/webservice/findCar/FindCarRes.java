/*
 * Plain record for one car returned by findCar. It holds the purchase date, two groups of
 * insurance details, service time and mileage, and is filled field by field by
 * FindCarResponse.parseSoapObject. A field is set only when its property is present in the reply.
 * Otherwise Strings stay null and the two mileages stay 0.0f.
 */
package com.dalvelix.traffic.webservice.findCar;

public class FindCarRes {

	/**
	 * Filled from the id property through Integer.valueOf, and left at 0 when that property is
	 * absent.
	 */
	private int id;   				// 操作id
	private String carNumber;
	private String buyDate;
	private String cId;
	private String cKind;
	private String certificateType;
	private String certificateNumb ;
	/**
	 * The parser fills this field from the reply property insuranceUser, not from one named
	 * carUser.
	 */
	private String carUser ;
	private String insuranceName ;
	private String insuranceNumber ;
	private String insuranceDateEnd ;
	/**
	 * This c-prefixed group of three fields is filled from the cInsurance properties, separately
	 * from the insuranceName, insuranceNumber and insuranceDateEnd group above.
	 */
	private String cInsuranceName; 				// 保险公司
	private String cInsuranceNumber ;			// 保险号
	private String cInsuranceDateEnd ;			// 截止日期
	private String lastKeepTime;				// 上次保养时间
	/**
	 * Parsed with Float.valueOf, so for example "1234.5" is stored as 1234.5f. It stays 0.0f if
	 * the property is absent.
	 */
	private float lastKeepMileage;				// 上次保养里程
	private float nowMileage ;					// 当前里程
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getBuyDate() {
		return buyDate;
	}
	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}
	/**
	 * The getter and setter keep the lowercase c after get and set, to match the field name
	 * exactly.
	 */
	public String getcId() {
		return cId;
	}
	public void setcId(String cId) {
		this.cId = cId;
	}
	public String getcKind() {
		return cKind;
	}
	public void setcKind(String cKind) {
		this.cKind = cKind;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
	public String getCertificateType() {
		return certificateType;
	}
	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}
	public String getCertificateNumb() {
		return certificateNumb;
	}
	public void setCertificateNumb(String certificateNumb) {
		this.certificateNumb = certificateNumb;
	}
	public String getCarUser() {
		return carUser;
	}
	public void setCarUser(String carUser) {
		this.carUser = carUser;
	}
	public String getInsuranceName() {
		return insuranceName;
	}
	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}
	public String getInsuranceNumber() {
		return insuranceNumber;
	}
	public void setInsuranceNumber(String insuranceNumber) {
		this.insuranceNumber = insuranceNumber;
	}
	public String getInsuranceDateEnd() {
		return insuranceDateEnd;
	}
	public void setInsuranceDateEnd(String insuranceDateEnd) {
		this.insuranceDateEnd = insuranceDateEnd;
	}
	public String getcInsuranceName() {
		return cInsuranceName;
	}
	public void setcInsuranceName(String cInsuranceName) {
		this.cInsuranceName = cInsuranceName;
	}
	public String getcInsuranceNumber() {
		return cInsuranceNumber;
	}
	public void setcInsuranceNumber(String cInsuranceNumber) {
		this.cInsuranceNumber = cInsuranceNumber;
	}
	public String getcInsuranceDateEnd() {
		return cInsuranceDateEnd;
	}
	public void setcInsuranceDateEnd(String cInsuranceDateEnd) {
		this.cInsuranceDateEnd = cInsuranceDateEnd;
	}
	public String getLastKeepTime() {
		return lastKeepTime;
	}
	public void setLastKeepTime(String lastKeepTime) {
		this.lastKeepTime = lastKeepTime;
	}
	public float getLastKeepMileage() {
		return lastKeepMileage;
	}
	public void setLastKeepMileage(float lastKeepMileage) {
		this.lastKeepMileage = lastKeepMileage;
	}
	public float getNowMileage() {
		return nowMileage;
	}
	public void setNowMileage(float nowMileage) {
		this.nowMileage = nowMileage;
	}
	
	
}
