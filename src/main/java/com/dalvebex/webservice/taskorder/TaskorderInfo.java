/*
 * Plain holder that the response parser fills through setters and that screens read through
 * getters. It has no logic beyond two conversions. The setters for isProvideSelf and area take a
 * boxed Integer and store it in an int field, and getArea turns the stored int back into text.
 */
package com.dalvebex.webservice.taskorder;

/**
 * A published upkeep/decoration demand as queryTaskOrder returns it (TaskorderResponse). area
 * and isProvideSelf arrive as numbers; area is shown as text.
 */
public class TaskorderInfo {
	private String name;
	private String telephone;
	private String carType;
	private String carNo;
	/**
	 * 0 when never set, since it is a primitive int.
	 */
	private int isProvideSelf;
	private String content;
	private String price;
	private String mileage;
	private String boughtTime;
	private int area;
	private String message;
	private String serviceTime;

	/**
	 * Leaves every String null and both ints 0 until the setters run.
	 */
	public TaskorderInfo() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public int getIsProvideSelf() {
		return isProvideSelf;
	}

	/**
	 * Unboxes into the int field: Integer 1 stores 1, and passing null throws
	 * NullPointerException.
	 */
	public void setIsProvideSelf(Integer isProvideSelf) {
		this.isProvideSelf = isProvideSelf;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getBoughtTime() {
		return boughtTime;
	}

	public void setBoughtTime(String boughtTime) {
		this.boughtTime = boughtTime;
	}

	/**
	 * The area number as text, so it can go straight into a TextView.
	 */
	public String getArea() {
		// For example, area 12 gives "12", and an unset area gives "0", so the result is never
		// null.
		return String.valueOf(area);
	}

	/**
	 * Same unboxing as setIsProvideSelf: a null argument throws NullPointerException.
	 */
	public void setArea(Integer area) {
		this.area = area;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}
}
