package com.dalvelix.traffic.webservice.Evaluated;

/**
 * An order waiting for evaluation, read by Gson from the getNeedEvaluatedOrders JSON, so the
 * field names are the JSON keys. type is the order type as text (index into order_types).
 */
public class Evaluated {

	private String orderId;
	private String type;
	private String mName;
	private String price;
	private String finishTime;
	private String pic;

	public String getOrderId() {
		return orderId;
	}

	public String getType() {
		return type;
	}

	public String getmName() {
		return mName;
	}

	public String getPrice() {
		return price;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public String getPic() {
		return pic;
	}

}
