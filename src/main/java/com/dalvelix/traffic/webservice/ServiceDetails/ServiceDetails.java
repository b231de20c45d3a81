/*
 * Holds five strings for one service entry that are only written through setters and never read
 * back inside this class. Each field stays null until its setter runs.
 */
package com.dalvelix.traffic.webservice.ServiceDetails;

/**
 * One service entry of a merchant, as ServiceDetailsResponse builds it.
 */
public class ServiceDetails {

	private String serviceTime;
	private String service;
	private String special;
	private String intro;
	private String pics;

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public void setService(String service) {
		this.service = service;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

}
