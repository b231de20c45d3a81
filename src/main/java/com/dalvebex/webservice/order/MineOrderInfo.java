/*
 * Holds one order's fields, filled one at a time through the setters. orderid is the only field
 * this class gives a getter for.
 */
package com.dalvebex.webservice.order;

import java.io.Serializable;

/**
 * One order of a queryMyOrders reply (MineOrderResponse); passed between screens as the
 * Serializable extra "order".
 */
public class MineOrderInfo implements Serializable {
	/**
	 * Keep this version fixed when fields change, so that "order" extras written with the older
	 * field set can still be read back.
	 */
	private static final long serialVersionUID = 1L;
	private String orderid;
	private String carNo;
	private String created_at;
	private String name;
	/**
	 * The numeric fields are boxed types, so a value no setter supplied stays null rather than
	 * becoming 0.
	 */
	private Integer phase;
	private Double price;
	private Integer type;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhase(Integer phase) {
		this.phase = phase;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
