/*
 * Plain holder for one repair factory's display data, filled and read only through its getters and
 * setters; it has no serialization hooks of its own.
 */
package com.dalvelix.traffic.webservice.queryRepairFactory;

/**
 * A repair factory of the queryRepairFactory list. prince is its rating.
 */
public class RepairPlant {

	private String repairName;
	private String address;
	private String distance;
	/**
	 * Unlike distance, held as a float rather than text, so it reads 0.0 until setPrince is
	 * called.
	 */
	private float prince;
	private String phoneNo;

	public String getRepairName() {
		return repairName;
	}

	public void setRepairName(String repairName) {
		this.repairName = repairName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public float getPrince() {
		return prince;
	}

	public void setPrince(float prince) {
		this.prince = prince;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

}
