package com.dalvelix.traffic.city;

/**
 * One city of the getCity reply: name (address), pinyin (spell), ip (url, "host:port" of the
 * city's web service) and area (id).
 */
public class City {

	private String name;
	private String pinyi;
	private String ip;
	private String area;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPinyi(String pinyi) {
		this.pinyi = pinyi;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
