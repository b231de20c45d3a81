/*
 * Describes one car for a SOAP request as a ksoap2 KvmSerializable with 17 properties: two ints,
 * cId and cKind, and fifteen strings ending with the session id. getProperty, getPropertyInfo and
 * setProperty must use the same index order. That order starts with buyDate at 0 rather than
 * following field declaration order, and getPropertyCount must equal the number of cases.
 */
package com.dalvelix.traffic.webservice.addCar;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class AddCar implements KvmSerializable {
	/**
	 * Unlike the string fields, cId and cKind default to 0 rather than null, and are sent as
	 * INTEGER_CLASS.
	 */
	private int cId;
	private int cKind;
	/**
	 * No string field has an initializer, so any left unset is returned as null by getProperty.
	 */
	private String carNumber;
	private String certificateType;
	private String certificateNumb;
	private String carUser;
	private String insuranceName;
	private String insuranceNumber;
	private String insuranceDateEnd;
	private String cInsuranceName;
	private String cInsuranceNumber;
	private String cInsuranceDateEnd;
	private String lastKeepTime;
	/**
	 * sessionId is declared after lastKeepTime but occupies the last index, 16, in every switch.
	 */
	private String sessionId;
	private String buyDate;
	private String lastKeepMileage;
	private String nowMileage;

	@Override
	public Object getProperty(int arg0) {
		// Indices map as buyDate 0, cId 1, cKind 2, then carNumber through nowMileage at 3 to 15
		// and sessionId at 16.
		switch (arg0) {
		case 0:
			return buyDate;
		case 1:
			// The int is autoboxed, so a cId of 42 comes back as Integer 42.
			return cId;
		case 2:
			return cKind;
		case 3:
			return carNumber;
		case 4:
			return certificateType;
		case 5:
			return certificateNumb;
		case 6:
			return carUser;
		case 7:
			return insuranceName;
		case 8:
			return insuranceNumber;
		case 9:
			return insuranceDateEnd;
		case 10:
			return cInsuranceName;
		case 11:
			return cInsuranceNumber;
		case 12:
			return cInsuranceDateEnd;
		case 13:
			return lastKeepTime;
		case 14:
			// Mileage values are kept and sent as strings, not numbers.
			return lastKeepMileage;
		case 15:
			return nowMileage;
		case 16:
			return sessionId;
		default:
			break;
		}
		// An index outside 0 to 16 returns null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Adding a property means raising this count and adding a matching case to all three
		// switches.
		return 17;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// The names set here are the element names ksoap2 writes into the request, so they must
		// stay paired with the getProperty indices.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "buyDate";
			break;
		case 1:
			// Only indices 1 and 2 are typed INTEGER_CLASS; every other index is STRING_CLASS.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "cId";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "cKind";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "carNumber";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "certificateType";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "certificateNumb";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "carUser";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "insuranceName";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "insuranceNumber";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "insuranceDateEnd";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cInsuranceName";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cInsuranceNumber";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cInsuranceDateEnd";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "lastKeepTime";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "lastKeepMileage";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "nowMileage";
			break;
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object obj) {
		// Every case calls obj.toString, so a null obj throws NullPointerException for any index 0
		// to 16.
		switch (index) {
		case 0:
			buyDate = obj.toString();
			break;
		case 1:
			// Integer.parseInt turns "7" into 7 but throws NumberFormatException on text like
			// "7a".
			cId = Integer.parseInt(obj.toString());
			break;
		case 2:
			cKind = Integer.parseInt(obj.toString());
			break;
		case 3:
			carNumber = obj.toString();
			break;
		case 4:
			certificateType = obj.toString();
			break;
		case 5:
			certificateNumb = obj.toString();
			break;
		case 6:
			carUser = obj.toString();
			break;
		case 7:
			insuranceName = obj.toString();
			break;
		case 8:
			insuranceNumber = obj.toString();
			break;
		case 9:
			insuranceDateEnd = obj.toString();
			break;
		case 10:
			cInsuranceName = obj.toString();
			break;
		case 11:
			cInsuranceNumber = obj.toString();
			break;
		case 12:
			cInsuranceDateEnd = obj.toString();
			break;
		case 13:
			lastKeepTime = obj.toString();
			break;
		case 14:
			lastKeepMileage = obj.toString();
			break;
		case 15:
			nowMileage = obj.toString();
			break;
		case 16:
			sessionId = obj.toString();
			break;
		// Unknown indices are ignored and leave the object unchanged.
		default:
			break;
		}

	}

	public String getBuyDate() {
		return buyDate;
	}

	/**
	 * Setters store values as given, so unlike setProperty they accept null and skip any integer
	 * parsing.
	 */
	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}

	public int getcId() {
		return cId;
	}

	public void setcId(int cId) {
		this.cId = cId;
	}

	public int getcKind() {
		return cKind;
	}

	public void setcKind(int cKind) {
		this.cKind = cKind;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public String getCertificateNumb() {
		return certificateNumb;
	}

	public void setCertificateNumb(String certificateNumb) {
		this.certificateNumb = certificateNumb;
	}

	public String getCarUser() {
		return carUser;
	}

	public void setCarUser(String carUser) {
		this.carUser = carUser;
	}

	public String getInsuranceName() {
		return insuranceName;
	}

	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}

	public String getInsuranceNumber() {
		return insuranceNumber;
	}

	public void setInsuranceNumber(String insuranceNumber) {
		this.insuranceNumber = insuranceNumber;
	}

	public String getInsuranceDateEnd() {
		return insuranceDateEnd;
	}

	public void setInsuranceDateEnd(String insuranceDateEnd) {
		this.insuranceDateEnd = insuranceDateEnd;
	}

	public String getcInsuranceName() {
		return cInsuranceName;
	}

	public void setcInsuranceName(String cInsuranceName) {
		this.cInsuranceName = cInsuranceName;
	}

	public String getcInsuranceNumber() {
		return cInsuranceNumber;
	}

	public void setcInsuranceNumber(String cInsuranceNumber) {
		this.cInsuranceNumber = cInsuranceNumber;
	}

	public String getcInsuranceDateEnd() {
		return cInsuranceDateEnd;
	}

	public void setcInsuranceDateEnd(String cInsuranceDateEnd) {
		this.cInsuranceDateEnd = cInsuranceDateEnd;
	}

	public String getLastKeepTime() {
		return lastKeepTime;
	}

	public void setLastKeepTime(String lastKeepTime) {
		this.lastKeepTime = lastKeepTime;
	}

	/**
	 * Setting the session id here fills index 16 for the next serialization.
	 */
	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getLastKeepMileage() {
		return lastKeepMileage;
	}

	public void setLastKeepMileage(String lastKeepMileage) {
		this.lastKeepMileage = lastKeepMileage;
	}

	public String getNowMileage() {
		return nowMileage;
	}

	public void setNowMileage(String nowMileage) {
		this.nowMileage = nowMileage;
	}

}
