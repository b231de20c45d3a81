package com.dalvelix.traffic.webservice.queryOrders;

import java.io.Serializable;

/**
 * One order of the queryOrders list. type and status are the order type and state codes;
 * priceArea is the customer's price range, price the agreed price.
 */
public class SimpleOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String date;
	private int type;
	private int status;
	private String price;
	private String priceArea;
	private int mid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPriceArea() {
		return priceArea;
	}

	public void setPriceArea(String priceArea) {
		this.priceArea = priceArea;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

}
