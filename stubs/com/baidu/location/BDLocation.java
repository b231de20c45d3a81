/* Stand-in for the Baidu location SDK's BDLocation: one position fix with its address. */
package com.baidu.location;

public class BDLocation {

	/** Fix type of a network (cell/Wi-Fi) fix. */
	public static final int TypeNetWorkLocation = 161;

	private double latitude;
	private double longitude;
	private String city;
	private String addrStr;
	private int locType;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public int getLocType() {
		return locType;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}
}
