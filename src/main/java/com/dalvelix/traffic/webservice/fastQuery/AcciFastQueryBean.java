package com.dalvelix.traffic.webservice.fastQuery;

import java.io.Serializable;

/**
 * One accident record as filled by FastQueryResponse. Every field is a String because the parser
 * copies each value with getPropertyAsString. A field the server leaves out stays null, so callers
 * must allow null for any getter.
 */
public class AcciFastQueryBean implements Serializable {

	/**
	 * Kept fixed at 1L, so serialized forms written before a field was added or removed still
	 * deserialize. New fields then come back null.
	 */
	private static final long serialVersionUID = 1L;

	/** id */
	private String acciId;
	// 事故日期
	private String acciDate;
	// 事故地点
	private String acciAddr;
	// 车牌号码
	private String vehiNo;
	// 车辆类型
	private String vehiType;
	/**
	 * The parser fills isFixedDuty and the fields below it when the reply has an element of the
	 * same name.
	 */
	private String isFixedDuty;
	// 是否修复完成
	private String isRepaired;
	private String repNo;
	private String otherNo;
	private String transactor;
	private String acciWeat;
	private String dingsun;
	private String custInsu;
	private String duty;
	private String insuNo;
	private String theirPlants;

	private String drivNo;
	private String impactLocation;

	/**
	 * acciPath and url are kept as received; nothing here checks or parses them.
	 */
	private String acciPath;
	private String url;

	/**
	 * @return the insuNo
	 */
	public String getInsuNo() {
		// Getters and setters do no checks. A setter stores whatever it is given, null included.
		return insuNo;
	}

	/**
	 * @param insuNo
	 *            the insuNo to set
	 */
	public void setInsuNo(String insuNo) {
		this.insuNo = insuNo;
	}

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
	 * @return the dingsun
	 */
	public String getDingsun() {
		return dingsun;
	}

	/**
	 * @param dingsun
	 *            the dingsun to set
	 */
	public void setDingsun(String dingsun) {
		this.dingsun = dingsun;
	}

	/**
	 * @return the drivNo
	 */
	public String getDrivNo() {
		return drivNo;
	}

	/**
	 * @param drivNo
	 *            the drivNo to set
	 */
	public void setDrivNo(String drivNo) {
		this.drivNo = drivNo;
	}

	/**
	 * @return the acciWeat
	 */
	public String getAcciWeat() {
		return acciWeat;
	}

	/**
	 * @param acciWeat
	 *            the acciWeat to set
	 */
	public void setAcciWeat(String acciWeat) {
		this.acciWeat = acciWeat;
	}

	/**
	 * @return the vehiNo
	 */
	public String getVehiNo() {
		return vehiNo;
	}

	/**
	 * @param vehiNo
	 *            the vehiNo to set
	 */
	public void setVehiNo(String vehiNo) {
		this.vehiNo = vehiNo;
	}

	/**
	 * @return the vehiType
	 */
	public String getVehiType() {
		return vehiType;
	}

	/**
	 * @param vehiType
	 *            the vehiType to set
	 */
	public void setVehiType(String vehiType) {
		this.vehiType = vehiType;
	}

	/**
	 * @return the custInsu
	 */
	public String getCustInsu() {
		return custInsu;
	}

	/**
	 * @param custInsu
	 *            the custInsu to set
	 */
	public void setCustInsu(String custInsu) {
		this.custInsu = custInsu;
	}

	/**
	 * @return the acciPath
	 */
	public String getAcciPath() {
		return acciPath;
	}

	/**
	 * @param acciPath
	 *            the acciPath to set
	 */
	public void setAcciPath(String acciPath) {
		this.acciPath = acciPath;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the repNo
	 */
	public String getRepNo() {
		return repNo;
	}

	/**
	 * @param repNo
	 *            the repNo to set
	 */
	public void setRepNo(String repNo) {
		this.repNo = repNo;
	}

	/**
	 * @return the otherNo
	 */
	public String getOtherNo() {
		return otherNo;
	}

	/**
	 * @param otherNo
	 *            the otherNo to set
	 */
	public void setOtherNo(String otherNo) {
		this.otherNo = otherNo;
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
	 * @return the acciAddr
	 */
	public String getAcciAddr() {
		return acciAddr;
	}

	/**
	 * @param acciAddr
	 *            the acciAddr to set
	 */
	public void setAcciAddr(String acciAddr) {
		this.acciAddr = acciAddr;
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
	 * @return the theirPlants
	 */
	public String getTheirPlants() {
		return theirPlants;
	}

	/**
	 * @param theirPlants
	 *            the theirPlants to set
	 */
	public void setTheirPlants(String theirPlants) {
		this.theirPlants = theirPlants;
	}

	/**
	 * @return the transactor
	 */
	public String getTransactor() {
		return transactor;
	}

	/**
	 * @param transactor
	 *            the transactor to set
	 */
	public void setTransactor(String transactor) {
		this.transactor = transactor;
	}

	/**
	 * @return the impactLocation
	 */
	public String getImpactLocation() {
		return impactLocation;
	}

	/**
	 * @param impactLocation
	 *            the impactLocation to set
	 */
	public void setImpactLocation(String impactLocation) {
		this.impactLocation = impactLocation;
	}

}
