package com.dalvebex.webservice.repair;

import android.content.res.Resources;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A published repair demand as RepairResponse reads it back: the fields updateRepairInfo sends,
 * plus url, the prefix of the picture names in lossImg and in the descriptions' images. The
 * 0/1 flags (isProxy, isShuttle, isTow, byInsurance) are 1 for "yes".
 */
public class RepairInfo {

	private String username;
	private String phoneNo;
	private String carType;
	private String carNo;
	private int isProxy;
	private String limit;
	private String classify;
	private int isShuttle;
	private String takeVehicleLocation;
	private String deliveryPlace;
	private int isTow;
	private String trailerLocation;
	private String appointment;
	private int byInsurance;
	private String lossImg;
	private String lossAmounts;
	private String priceArea;
	private String url;
	private List<RepairDesc> repairDescs = new ArrayList<RepairDesc>();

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

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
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

	public String getPriceArea() {
		return priceArea;
	}

	public void setPriceArea(String priceArea) {
		this.priceArea = priceArea;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Never null; empty when the reply has no descriptions.
	 */
	public List<RepairDesc> getRepairDescs() {
		return repairDescs;
	}

	/**
	 * One damaged part: its category key (a car_parts_server entry such as "car_body"), the part
	 * name, the customer's description and up to three picture names joined by ",".
	 */
	public static class RepairDesc {
		private String title;
		private String describe;
		private String type;
		private String image;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDescribe() {
			return describe;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		/**
		 * The category's display name: car_parts at the position of type in car_parts_server (the
		 * mapping AddPhotoView uses when the demand is written); "" for an unknown key.
		 */
		public String getTypeStr() {
			Resources res = MyApplication.getInstance(null).getResources();
			String[] keys = res.getStringArray(R.array.car_parts_server);
			String[] names = res.getStringArray(R.array.car_parts);
			for (int i = 0; i < keys.length && i < names.length; i++) {
				if (keys[i].equals(type)) {
					return names[i];
				}
			}
			return "";
		}
	}
}
