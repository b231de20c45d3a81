package com.dalvebex.webservice.order.wash;

/**
 * A car-wash order as the merchant's screen shows it: the fields and labels of the customer-side
 * webservice.OrderDetails.carorderdetail.WashOrderInfoDetails, the wash type as the server sends
 * it (text), the car number and the time the order was paid.
 */
public class WashOrderInfoDetails {
	private final com.dalvelix.traffic.webservice.OrderDetails.carorderdetail.WashOrderInfoDetails order =
			new com.dalvelix.traffic.webservice.OrderDetails.carorderdetail.WashOrderInfoDetails();
	private String washType;
	private String carNo;
	private String paidTime;

	public String getId() {
		return order.getId();
	}

	public void setId(String id) {
		order.setId(id);
	}

	public String getTypeStr() {
		return order.getTypeStr();
	}

	public void setType(int type) {
		order.setType(type);
	}

	public int getStatus() {
		return order.getStatus();
	}

	public String getStatusStr() {
		return order.getStatusStr();
	}

	public void setStatus(int status) {
		order.setStatus(status);
	}

	public String getWashType() {
		return washType;
	}

	public void setWashType(String washType) {
		this.washType = washType;
	}

	public int getCarType() {
		return order.getCarType();
	}

	public void setCarType(int carType) {
		order.setCarType(carType);
	}

	public String getAll() {
		return order.getAll();
	}

	public void setAll(String all) {
		order.setAll(all);
	}

	public String getPaid() {
		return order.getPaid();
	}

	public void setPaid(String paid) {
		order.setPaid(paid);
	}

	public String getAppointTime() {
		return order.getAppointTime();
	}

	public void setAppointTime(String appointTime) {
		order.setAppointTime(appointTime);
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getPaidTime() {
		return paidTime;
	}

	public void setPaidTime(String paidTime) {
		this.paidTime = paidTime;
	}
}
