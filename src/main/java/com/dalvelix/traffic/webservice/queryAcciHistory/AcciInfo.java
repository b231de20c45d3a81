package com.dalvelix.traffic.webservice.queryAcciHistory;

/**
 * One accident-history entry, filled by QueryAcciResponse. Every field holds the string exactly as
 * the reply sent it and stays null when the entry omits that element.
 */
public class AcciInfo {


	private String acciId;

	
	private String acciLocation;

	
	private String acciDate;

	
	/**
	 * Kept as the raw reply string, not converted to a boolean.
	 */
	private String isFixedDuty;

	
	/**
	 * Kept as the raw reply string, not converted to a boolean.
	 */
	private String isRepaired;

	
	private String carNo;

	
	private String duty;

	
	/**
	 * Filled from the "theirCarNo" element, which is separate from carNo.
	 */
	private String theirCarNo;

	
	/**
	 * @return the acciId
	 */
	public String getAcciId() {
		return acciId;
	}

	/**
	 * @param acciId
	 *            the acciId to set
	 */
	public void setAcciId(String acciId) {
		this.acciId = acciId;
	}

	
	/**
	 * @return the acciLocation
	 */
	public String getAcciLocation() {
		return acciLocation;
	}

	/**
	 * @param acciLocation
	 *            the acciLocation to set
	 */
	public void setAcciLocation(String acciLocation) {
		this.acciLocation = acciLocation;
	}

	
	/**
	 * @return the acciDate
	 */
	public String getAcciDate() {
		return acciDate;
	}

	/**
	 * @param acciDate
	 *            the acciDate to set
	 */
	public void setAcciDate(String acciDate) {
		this.acciDate = acciDate;
	}

	
	/**
	 * @return the isFixedDuty
	 */
	public String getIsFixedDuty() {
		return isFixedDuty;
	}

	/**
	 * @param isFixedDuty
	 *            the isFixedDuty to set
	 */
	public void setIsFixedDuty(String isFixedDuty) {
		this.isFixedDuty = isFixedDuty;
	}

	
	/**
	 * @return the isRepaired
	 */
	public String getIsRepaired() {
		return isRepaired;
	}

	/**
	 * @param isRepaired
	 *            the isRepaired to set
	 */
	public void setIsRepaired(String isRepaired) {
		this.isRepaired = isRepaired;
	}

	
	/**
	 * @return the carNo
	 */
	public String getCarNo() {
		return carNo;
	}

	/**
	 * @param carNo
	 *            the carNo to set
	 */
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	
	/**
	 * @return the duty
	 */
	public String getDuty() {
		return duty;
	}

	/**
	 * @param duty
	 *            the duty to set
	 */
	public void setDuty(String duty) {
		this.duty = duty;
	}

	
	/**
	 * @return the theirCarNo
	 */
	public String getTheirCarNo() {
		return theirCarNo;
	}

	/**
	 * @param theirCarNo
	 *            the theirCarNo to set
	 */
	public void setTheirCarNo(String theirCarNo) {
		this.theirCarNo = theirCarNo;
	}
}
