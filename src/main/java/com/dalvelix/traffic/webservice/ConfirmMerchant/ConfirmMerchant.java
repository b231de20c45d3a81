/*
 * Holds the fields of a confirmed order. It has only setters, so this class fills values but never
 * reads them back.
 */
package com.dalvelix.traffic.webservice.ConfirmMerchant;

/**
 * The order as confirmMerchantTaken returns it after a merchant is chosen.
 */
public class ConfirmMerchant {

	private String orderId;
	private String pubishTime;
	private int type;
	private int status;
	private String mName;
	/**
	 * mPrice is a double, whereas ConfirmMerchantQuery sends price as a string.
	 */
	private double mPrice;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPubishTime(String pubishTime) {
		this.pubishTime = pubishTime;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public void setmPrice(double mPrice) {
		this.mPrice = mPrice;
	}

}
