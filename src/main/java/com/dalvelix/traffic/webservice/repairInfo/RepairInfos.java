/*
 * Plain holder for one repair record's release date, parts, cost and status, all kept as text.
 * QueryRepairInfoResponse fills only the fields that are present and non-empty in the reply, so
 * the others stay null.
 */
package com.dalvelix.traffic.webservice.repairInfo;

public class RepairInfos {

	private String releaseDate;
	
	private String repairParts;
	
	private String repairCost;
	
	private String repairStatus;

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getRepairParts() {
		return repairParts;
	}

	public void setRepairParts(String repairParts) {
		this.repairParts = repairParts;
	}

	public String getRepairCost() {
		return repairCost;
	}

	public void setRepairCost(String repairCost) {
		this.repairCost = repairCost;
	}

	public String getRepairStatus() {
		return repairStatus;
	}

	public void setRepairStatus(String repairStatus) {
		this.repairStatus = repairStatus;
	}
	
}
