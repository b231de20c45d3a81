/*
 * Holds the form for publishing a task and serialises it for ksoap2. hasNull checks the required
 * fields in a fixed order and returns the first label to show. getProperty, getPropertyInfo and
 * setProperty map the same thirteen fields to indexes 0 to 12. ksoap2 walks those indexes up to
 * getPropertyCount to write or read the XML element. The three switches must keep the same index
 * order, or values end up under the wrong element names.
 */
package com.dalvelix.traffic.webservice.publishDecorate;

import android.text.TextUtils;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class TaskInfo implements KvmSerializable {
	private static final String TAG = "TaskInfo";
	private String name;
	private String telephone;
	private String carType;
	private String carNo;
	private int isProvideSelf;
	private String items;
	private String price;
	private String mileage;
	private String boughtTime;
	private int area;
	private String message;
	private String sessionId;
	private String serviceTime;

	/**
	 * Returns the label of the first missing or invalid field, or null if all
	 * required fields are filled in.
	 */
	public String hasNull(String kind) {
		// A telephone must be exactly 11 characters, so a non-empty 10-character value still
		// returns this label.
		if (TextUtils.isEmpty(telephone) || telephone.length() != 11) {
			return "联系电话";
		}

		if (TextUtils.isEmpty(carNo)) {
			return "车牌号码";
		}

		if (TextUtils.isEmpty(price)) {
			return "意向金额";
		}

		if (TextUtils.isEmpty(carType)) {
			return "汽车型号";
		}
		// Mileage is required only when kind equals "保养"; for any other kind an empty mileage
		// passes.
		if (TextUtils.isEmpty(mileage) && "保养".equals(kind)) {
			return "当前行驶里程";
		}
		// Items is checked last. Null or empty items, and either of the two literal strings below,
		// all return the same prompt built from kind. Name, isProvideSelf, area, message,
		// serviceTime, sessionId and boughtTime are never checked.
		if (!TextUtils.isEmpty(items)) {
			if (items.equals("-1:-1:-1") || items.equals("-1:0:0")) {
				return "请添加至少一个" + kind + "项目";
			}
		} else {
			return "请添加至少一个" + kind + "项目";
		}
		return null;
	}

	public TaskInfo() {

	}

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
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

	public void setIsProvideSelf(int isProvideSelf) {
		this.isProvideSelf = isProvideSelf;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getArea() {
		return area;
	}

	public void setArea(int area) {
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

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
		case 0:
			value = name;
			break;
		case 1:
			value = telephone;
			break;
		case 2:
			value = carType;
			break;
		case 3:
			value = carNo;
			break;
		case 4:
			value = isProvideSelf;
			break;
		case 5:
			value = items;
			break;
		case 6:
			value = price;
			break;
		case 7:
			value = area;
			break;
		case 8:
			value = message;
			break;
		case 9:
			value = serviceTime;
			break;
		case 10:
			value = sessionId;
			break;
		case 11:
			value = mileage;
			break;
		case 12:
			value = boughtTime;
			break;
		default:
			break;
		}
		return value;
	}

	@Override
	public int getPropertyCount() {
		// Must match the number of cases in the three switches, because ksoap2 iterates from 0 up
		// to this value.
		return 13;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "name";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "telephone";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "carType";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "carNo";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "isProvideSelf";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "items";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "price";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "area";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "message";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "serviceTime";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mileage";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "boughtTime";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {

		switch (index) {
		case 0:
			name = value.toString();
			break;
		case 1:
			telephone = value.toString();
			break;
		case 2:
			carType = value.toString();
			break;
		case 3:
			carNo = value.toString();
			break;
		case 4:
			isProvideSelf = Integer.parseInt(value.toString());
			break;
		case 5:
			items = value.toString();
			break;
		case 6:
			price = value.toString();
			break;
		case 7:
			area = Integer.parseInt(value.toString());
			break;
		case 8:
			message = value.toString();
			break;
		case 9:
			serviceTime = value.toString();
			break;
		case 10:
			sessionId = value.toString();
			break;
		case 11:
			mileage = value.toString();
			break;
		case 12:
			boughtTime = value.toString();
			break;
		default:
			break;
		}
	}

}
