/*
 * Holds one upload record from a findUploadState reply: upload and accident times, address, both
 * car plates, accident number, status and description. Every field is a string except the int
 * status. UploadStateResponse fills it through the setters and skips any field the reply lacks, so
 * those strings stay null and the status stays 0. Being Serializable, instances can be written
 * with Java serialization.
 */
package com.dalvelix.traffic.webservice.havaupdateaccident;

import java.io.Serializable;

public class UploadStateResponseBean implements Serializable
{

	/**
	 * If the field set changes while this value stays the same, reading older serialized copies
	 * can fail.
	 */
	private static final long serialVersionUID = 1L;
	private String uploadTime;//上报时间
	private String acciTime;
	private String acciAddress;
	private String otherCarNum;//对方车牌号
	private String myCarNum;//我方车牌号
	private String acciNumber;//事故编号
	private int acciStatus;//事故状态
	private String acciDecripse;//事故描述
	
	public String getUploadTime() {
		return uploadTime;
	}
	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}
	public String getAcciTime() {
		return acciTime;
	}
	public void setAcciTime(String acciTime) {
		this.acciTime = acciTime;
	}
	public String getAcciAddress() {
		return acciAddress;
	}
	public void setAcciAddress(String acciAddress) {
		this.acciAddress = acciAddress;
	}
	public String getOtherCarNum() {
		return otherCarNum;
	}
	public void setOtherCarNum(String otherCarNum) {
		this.otherCarNum = otherCarNum;
	}
	public String getAcciNumber() {
		return acciNumber;
	}
	public void setAcciNumber(String acciNumber) {
		this.acciNumber = acciNumber;
	}
	public int getAcciStatus() {
		return acciStatus;
	}
	public void setAcciStatus(int acciStatus) {
		this.acciStatus = acciStatus;
	}
	public String getAcciDecripse() {
		return acciDecripse;
	}
	public void setAcciDecripse(String acciDecripse) {
		this.acciDecripse = acciDecripse;
	}
	public String getMyCarNum() {
		return myCarNum;
	}
	public void setMyCarNum(String myCarNum) {
		this.myCarNum = myCarNum;
	}


}
