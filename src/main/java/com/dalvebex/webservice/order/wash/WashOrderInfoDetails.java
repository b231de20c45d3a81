package com.dalvebex.webservice.order.wash;

/**
 * A car-wash order as the merchant's screen shows it: the customer-side
 * webservice.OrderDetails.carorderdetail.WashOrderInfoDetails plus the car number and the time
 * the order was paid.
 */
public class WashOrderInfoDetails extends com.dalvelix.traffic.webservice.OrderDetails.carorderdetail.WashOrderInfoDetails {
	private String carNo;
	private String paidTime;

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
