/*
 * Holds one wash order's details as filled from a SOAP reply, with plain getters and setters for
 * each value. setType and setStatus also store a readable label chosen by switchTypeStr and
 * switchStatusStr, which getTypeStr and getStatusStr return. Those labels are only kept in step
 * when the numeric values go through these setters.
 */
package com.dalvelix.traffic.webservice.OrderDetails.carorderdetail;

import com.dalvelix.traffic.orderinfo.RepliedInfo;

public class WashOrderInfoDetails {

	
	String Id;
	String all;
	String date;
	String paid;
	String paying;
	/**
	 * Both label fields are null until setStatus or setType is called, even though status and type
	 * default to 0.
	 */
	String statusStr;
	String typeStr;
	int status;
	int mid;
	int type;
	int washType;
	int carType;
	
	private RepliedInfo repliedInfo;
	
	private String storePic;
	
	public String getStorePic() {
		return storePic;
	}

	public void setStorePic(String storePic) {
		this.storePic = storePic;
	}

	
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTakeDateAt() {
		return takeDateAt;
	}

	public void setTakeDateAt(String takeDateAt) {
		this.takeDateAt = takeDateAt;
	}

	public String getAppointTime() {
		return appointTime;
	}

	public void setAppointTime(String appointTime) {
		this.appointTime = appointTime;
	}
	private String appointTime;
	private String takeDateAt;
	private String title;
	
	private String code;
	
	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getDate() {
		return date;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	private String remark;
	
	public void setDate(String date) {
		this.date = date;
	}

	
	
	public int getCarType() {
		return carType;
	}

	public void setCarType(int carType) {
		this.carType = carType;
	}

	public String getAll() {
		return all;
	}

	public void setAll(String all) {
		this.all = all;
	}

	public String getPaid() {
		return paid;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

	public String getPaying() {
		return paying;
	}

	public void setPaying(String paying) {
		this.paying = paying;
	}


	public int getWashType() {
		return washType;
	}

	public void setWashType(int washType) {
		this.washType = washType;
	}


	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		// Recomputes the label on every call. For example, setType(2) stores the case-2 label, and
		// setType(7) falls to the default label 未知.
		typeStr = switchTypeStr(type);
	}

	
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
		// Same pattern as setType. For example, setStatus(25) picks the case-25 label, while any
		// value from 14 to 24 hits the default and gives unknown.
		statusStr = switchStatusStr(status);
	}

	
	public RepliedInfo getRepliedInfo() {
		return repliedInfo;
	}

	public void setRepliedInfo(RepliedInfo repliedInfo) {
		this.repliedInfo = repliedInfo;
	}

	public String getTypeStr(){
		return typeStr;
	}
	
	public String getStatusStr(){
		return statusStr;
	}
	
	/**
	 * Maps codes 1 to 4 to fixed labels. Any other value, including 0 and negatives, gives the
	 * default label.
	 */
	private String switchTypeStr(int type) {
		String typeStr;
		switch (type) {
			case 1:
				typeStr = "洗车";
				break;
			case 2:
				typeStr = "保养";
				break;
			case 3:
				typeStr = "维修";
				break;
			case 4:
				typeStr = "装潢";
				break;
			default:
				typeStr = "未知";
				break;
		}
		
		return typeStr;
	}
	
	/**
	 * The parameter is a status code despite its name. Known codes are 1 to 13 and 25. The
	 * fallback text here is the English unknown, unlike the type fallback.
	 */
	private String switchStatusStr(int type) {
		String statusStr;
		switch (type) {
			case 1:
				statusStr = "订单发布";
				break;
			case 2:
				statusStr = "用户确认应拍商家";
				break;
			case 3:
				statusStr = "已支付";
				break;
			case 4:
				statusStr = "施工中";
				break;
			case 5:
				statusStr = "施工完成";
				break;
			case 6:
				statusStr = "退款申请";
				break;
			case 7:
				statusStr = "退款中";
				break;
			case 8:
				statusStr = "返工";
				break;
			case 9:
				statusStr = "流拍";
				break;
			case 10:
				statusStr = "已收车";
				break;
			case 11:
				statusStr = "退款成功";
				break;
			case 12:
				statusStr = "已关闭";
				break;
			case 13:
				statusStr = "已评价";
				break;
			case 25:
				statusStr = "等待支付";
				break;
			default:
				statusStr = "unknown";
				break;
		}
		
		return statusStr;
	}
}
