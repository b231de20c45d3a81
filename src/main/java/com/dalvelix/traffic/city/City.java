package com.dalvelix.traffic.city;

/**
 * One city the service runs in, as the server's getCity reply lists it: name ("address"),
 * pinyin ("spell"), the host:port of the city's SOAP server ("url") and the area id ("id").
 */
public class City {
	private String name = "";
	private String pinyi = "";
	private String ip = "";
	private String area = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyi() {
		return pinyi;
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
