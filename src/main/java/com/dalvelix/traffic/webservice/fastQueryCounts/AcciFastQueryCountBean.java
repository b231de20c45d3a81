/*
 * Serializable holder for one accident and insurance claim record, kept entirely as text: twenty
 * String fields, each read and written through a plain getter and setter pair. Every field starts
 * as null and changes only through its setter, and no method checks, parses or converts any value.
 */
package com.dalvelix.traffic.webservice.fastQueryCounts;

import java.io.Serializable;

public class AcciFastQueryCountBean implements Serializable {
	
	/**
	 * Fixed serial version, so that serialized instances stay readable only as long as the field
	 * layout keeps matching.
	 */
	private static final long serialVersionUID = 1L;
	
	private String insuNo;           // 保单编号
	private String acciId;           // acci_id
	/**
	 * Stored as a String, not a number, so any amount arrives unparsed and the caller must convert
	 * it before doing arithmetic.
	 */
	private String dingsun;          // 定损额
	private String drivNo;           // 驾照编号
	private String acciWeat;         // 事故气象
	private String vehiNo;
	private String vehiType;         // 车辆型号
	private String custInsu;         // 投保公司
	private String acciPath;         // 保单签名路径
	private String url;      		 // 出险图片服务器路径
	private String repNo;            // 处理警员警号
	private String otherNo;          // 第三方警员警号
	/**
	 * This flag and isRepaired are Strings, not booleans, so the true and false spelling is
	 * whatever the producer sends and any comparison must match that text exactly.
	 */
	private String isFixedDuty;      // 是否已定责
	private String isRepaired;       // 是否已修复
	/**
	 * Kept as free text with no date parsing, so the format is set by whoever fills the bean.
	 */
	private String acciDate;         // 事故时间
	private String acciAddr;         // 事故地点
	private String duty;             // 事故责任
	private String theirPlants;      // 第三方情况
	private String transactor;       // 事故经办人
	private String impactLocation;   // 碰撞部位

	public String getInsuNo() {
		return insuNo;
	}
	public void setInsuNo(String insuNo) {
		this.insuNo = insuNo;
	}
	public String getAcciId() {
		return acciId;
	}
	public void setAcciId(String acciId) {
		this.acciId = acciId;
	}
	public String getDingsun() {
		return dingsun;
	}
	public void setDingsun(String dingsun) {
		this.dingsun = dingsun;
	}
	public String getDrivNo() {
		return drivNo;
	}
	public void setDrivNo(String drivNo) {
		this.drivNo = drivNo;
	}
	public String getAcciWeat() {
		return acciWeat;
	}
	public void setAcciWeat(String acciWeat) {
		this.acciWeat = acciWeat;
	}
	public String getVehiNo() {
		return vehiNo;
	}
	public void setVehiNo(String vehiNo) {
		this.vehiNo = vehiNo;
	}

	public String getVehiType() {
		return vehiType;
	}
	public void setVehiType(String vehiType) {
		this.vehiType = vehiType;
	}
	public String getCustInsu() {
		return custInsu;
	}
	public void setCustInsu(String custInsu) {
		this.custInsu = custInsu;
	}

	public String getAcciPath() {
		return acciPath;
	}
	public void setAcciPath(String acciPath) {
		this.acciPath = acciPath;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getRepNo() {
		return repNo;
	}
	public void setRepNo(String repNo) {
		this.repNo = repNo;
	}
	public String getOtherNo() {
		return otherNo;
	}
	public void setOtherNo(String otherNo) {
		this.otherNo = otherNo;
	}
	public String getIsFixedDuty() {
		return isFixedDuty;
	}
	public void setIsFixedDuty(String isFixedDuty) {
		this.isFixedDuty = isFixedDuty;
	}
	public String getIsRepaired() {
		return isRepaired;
	}
	public void setIsRepaired(String isRepaired) {
		this.isRepaired = isRepaired;
	}
	public String getAcciDate() {
		return acciDate;
	}
	public void setAcciDate(String acciDate) {
		this.acciDate = acciDate;
	}
	public String getAcciAddr() {
		return acciAddr;
	}
	public void setAcciAddr(String acciAddr) {
		this.acciAddr = acciAddr;
	}
	public String getDuty() {
		return duty;
	}
	public void setDuty(String duty) {
		this.duty = duty;
	}
	public String getTheirPlants() {
		return theirPlants;
	}
	public void setTheirPlants(String theirPlants) {
		this.theirPlants = theirPlants;
	}
	public String getTransactor() {
		return transactor;
	}
	public void setTransactor(String transactor) {
		this.transactor = transactor;
	}
	public String getImpactLocation() {
		return impactLocation;
	}
	public void setImpactLocation(String impactLocation) {
		this.impactLocation = impactLocation;
	}
}
