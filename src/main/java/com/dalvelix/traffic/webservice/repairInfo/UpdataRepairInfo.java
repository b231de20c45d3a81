/*
 * A ksoap2 KvmSerializable bean that holds a repair-info update. Its nineteen fields are exposed
 * by the indexes 0–18 through getProperty, getPropertyInfo and setProperty, and all three switches
 * must keep the same index-to-field mapping and agree with getPropertyCount. When serializing,
 * ksoap2 reads the count and then, for each index, the name and type from getPropertyInfo and the
 * value from getProperty. App code fills the bean through the plain setters. It can call hasNull
 * before sending; that method returns a label for the first field that fails validation, or null
 * when all checks pass.
 */
package com.dalvelix.traffic.webservice.repairInfo;

import android.text.TextUtils;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class UpdataRepairInfo implements KvmSerializable {

	/**
	 * sessionId, username, phoneNo, carNo and the two location strings start as "", while carType,
	 * trailerLocation, appointment, lossImg, lossAmounts, context and priceArea start as null;
	 * getProperty hands either value to the serializer as it is.
	 */
	private String sessionId = "";
	private String username = "";
	private String phoneNo = "";
	private String carType;
	private String carNo = "";
	/**
	 * The default 0 selects the branch in hasNull that also checks context and the pricing fields.
	 */
	private int isProxy = 0;
	private int limit;
	private int classify;
	private int isShuttle;
	private String takeVehicleLocation = "";
	private String deliveryPlace = "";
	private int isTow;
	private String trailerLocation;
	private String appointment;
	/**
	 * In hasNull, a value of 1 requires lossAmounts and lossImg; any other value, including the
	 * default 0, requires priceArea instead.
	 */
	private int byInsurance;
	private String lossImg;
	private String lossAmounts;
	private String context;
	private String priceArea;


	@Override
	public Object getProperty(int index) {
		// The case order is the wire order, so moving a field means changing the same index here,
		// in getPropertyInfo and in setProperty.
		switch (index) {
		case 0:
			return sessionId;
		case 1:
			return username;
		case 2:
			return phoneNo;
		case 3:
			return carType;
		case 4:
			return carNo;
		case 5:
			// The int fields are autoboxed to Integer, which matches the INTEGER_CLASS type
			// declared for them in getPropertyInfo.
			return isProxy;
		case 6:
			return limit;
		case 7:
			return classify;
		case 8:
			return isShuttle;
		case 9:
			return takeVehicleLocation;
		case 10:
			return deliveryPlace;
		case 11:
			return isTow;
		case 12:
			return trailerLocation;
		case 13:
			return appointment;
		case 14:
			return byInsurance;
		case 15:
			return lossImg;
		case 16:
			return lossAmounts;
		case 17:
			return context;
		case 18:
			return priceArea;
		}
		// An index outside 0–18 yields null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// This must equal the number of cases: a larger value makes getProperty return null for
		// the extra indexes, and a smaller one means the trailing fields are never read.
		return 19; // 需要返回序列化属性的个数
	}

	@Override
	public void getPropertyInfo(int index, Hashtable props, PropertyInfo info) {
		// 此方法用于设置默认的类型，一般根据值类型设置
		switch (index) {
		// The name set here becomes the element name on the wire, and the type must match the
		// class of the value getProperty returns for the same index; an unknown index leaves info
		// unchanged.
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "username";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "phoneNo";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "carType";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "carNo";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "isProxy";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "limit";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "classify";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "isShuttle";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "takeVehicleLocation";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "deliveryPlace";
			break;
		case 11:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "isTow";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "trailerLocation";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "appointment";
			break;
		case 14:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "byInsurance";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "lossImg";
			break;
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "lossAmounts";
			break;
		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "context";
			break;
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "priceArea";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// 根据属性的位置索引来设置其值
		switch (index) {
		case 0:
			// value.toString() throws NullPointerException when value is null, and an unknown
			// index is silently ignored.
			sessionId = value.toString();
			break;
		case 1:
			username = value.toString();
			break;
		case 2:
			phoneNo = value.toString();
			break;
		case 3:
			carType = value.toString();
			break;
		case 4:
			carNo = value.toString();
			break;
		case 5:
			// Integer.parseInt throws NumberFormatException on text such as "" or "1.0".
			isProxy = Integer.parseInt(value.toString());
			break;
		case 6:
			limit = Integer.parseInt(value.toString());
			break;
		case 7:
			classify = Integer.parseInt(value.toString());
			break;
		case 8:
			isShuttle = Integer.parseInt(value.toString());
			break;
		case 9:
			takeVehicleLocation = value.toString();
			break;
		case 10:
			deliveryPlace = value.toString();
			break;
		case 11:
			isTow = Integer.parseInt(value.toString());
			break;
		case 12:
			trailerLocation = value.toString();
			break;
		case 13:
			appointment = value.toString();
			break;
		case 14:
			byInsurance = Integer.parseInt(value.toString());
			break;
		case 15:
			lossImg = value.toString();
			break;
		case 16:
			lossAmounts = value.toString();
			break;
		case 17:
			context = value.toString();
			break;
		case 18:
			priceArea = value.toString();
			break;
		}
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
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

	public int getIsProxy() {
		return isProxy;
	}

	public void setIsProxy(int isProxy) {
		this.isProxy = isProxy;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getClassify() {
		return classify;
	}

	public void setClassify(int classify) {
		this.classify = classify;
	}

	public int getIsShuttle() {
		return isShuttle;
	}

	public void setIsShuttle(int isShuttle) {
		this.isShuttle = isShuttle;
	}

	public String getTakeVehicleLocation() {
		return takeVehicleLocation;
	}

	public void setTakeVehicleLocation(String takeVehicleLocation) {
		this.takeVehicleLocation = takeVehicleLocation;
	}

	public String getDeliveryPlace() {
		return deliveryPlace;
	}

	public void setDeliveryPlace(String deliveryPlace) {
		this.deliveryPlace = deliveryPlace;
	}

	public int getIsTow() {
		return isTow;
	}

	public void setIsTow(int isTow) {
		this.isTow = isTow;
	}

	public String getTrailerLocation() {
		return trailerLocation;
	}

	public void setTrailerLocation(String trailerLocation) {
		this.trailerLocation = trailerLocation;
	}

	public String getAppointment() {
		return appointment;
	}

	public void setAppointment(String appointment) {
		this.appointment = appointment;
	}

	public int getByInsurance() {
		return byInsurance;
	}

	public void setByInsurance(int byInsurance) {
		this.byInsurance = byInsurance;
	}

	public String getLossImg() {
		return lossImg;
	}

	public void setLossImg(String lossImg) {
		this.lossImg = lossImg;
	}

	public String getLossAmounts() {
		return lossAmounts;
	}

	public void setLossAmounts(String lossAmounts) {
		this.lossAmounts = lossAmounts;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getPriceArea() {
		return priceArea;
	}

	public void setPriceArea(String priceArea) {
		this.priceArea = priceArea;
	}
	/**
	 * The checks run in a fixed order, and only the first failure is reported. For example, a
	 * 10-character phoneNo returns the phone label even if carNo is also empty.
	 */
	public String hasNull(){
		// TextUtils.isEmpty covers both null and "", and the number must be exactly 11 characters
		// long.
		if( TextUtils.isEmpty( phoneNo)||phoneNo.length()!=11) {
			return "联系电话";
		}
		if( TextUtils.isEmpty( carNo)) {
			return "车牌号码";
		}
		if( TextUtils.isEmpty( carType)) {
			return "汽车型号";
		}

		// Any nonzero isProxy skips the context and pricing checks entirely.
		if( isProxy == 0) {
			if( TextUtils.isEmpty( context)) {
				return "请添加至少一个维修部位";
			}
			if( byInsurance==1) {
				if( TextUtils.isEmpty( lossAmounts)) {
					return "定损价格";
				}
				if( TextUtils.isEmpty( lossImg)) {
					return "定损单照片";
				}

			} else {
				if( TextUtils.isEmpty( priceArea)) {
					return "意向金额";
				}

			}
		}
		// null means every applicable check passed.
		return null;
	}
}
