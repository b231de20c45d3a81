package com.dalvelix.traffic.webservice.queryAcciHistory;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request body for queryAcciHistory, serialized by ksoap2 through KvmSerializable. Indices 0-4 map
 * to acciId, cardNo, phoneNo, carNo and sessionId, and that mapping must match in getProperty,
 * getPropertyInfo and setProperty.
 */
public class QueryAcciInfo implements KvmSerializable {

	private String acciId; // accident id

	private String cardNo; // card number

	private String phoneNo; // phone number

	private String carNo; // car number

	private String sessionId; // sessionId

	// Returns the field at the given index for serialization into the SoapObject.
	@Override
	public Object getProperty(int index) {
		Object ret = null;
		// An index outside 0-4 returns null.
		switch (index) {
		case 0:
			ret = acciId;
			break;
		case 1:
			ret = cardNo;
			break;
		case 2:
			ret = phoneNo;
			break;
		case 3:
			ret = carNo;
			break;
		case 4:
			ret = sessionId;
			break;
		}
		return ret;
	}

	// Number of serialized properties.
	@Override
	public int getPropertyCount() {

		// Must equal the number of cases handled in each of the three switches.
		return 5;
	}

	// Describes the type and name of each property.
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

		// An index outside 0-4 leaves info unchanged.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			// These names become the element names on the wire, so they must match what the
			// service expects.
			info.name = "acciId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cardNo";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "phoneNo";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "carNo";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
			break;
		}
	}

	// Maps a value from the SoapObject back into the bean.
	@Override
	public void setProperty(int index, Object value) {
		// value must be non-null, because every case calls toString() on it. Indices outside 0-4
		// are ignored.
		switch (index) {
		case 0:
			acciId = value.toString();
			break;
		case 1:
			cardNo = value.toString();
			break;
		case 2:
			phoneNo = value.toString();
			break;
		case 3:
			carNo = value.toString();
			break;
		case 4:
			sessionId = value.toString();
			break;
		}

	}

	/**
	 * @return the acciId
	 */
	public String getAcciId() {
		return acciId;
	}

	/**
	 * @param acciId
	 *            the acciId to set
	 */
	public void setAcciId(String acciId) {
		this.acciId = acciId;
	}

	/**
	 * @return the cardNo
	 */
	public String getCardNo() {
		return cardNo;
	}

	/**
	 * @param cardNo
	 *            the cardNo to set
	 */
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	/**
	 * @return the phoneNo
	 */
	public String getPhoneNo() {
		return phoneNo;
	}

	/**
	 * @param phoneNo
	 *            the phoneNo to set
	 */
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	/**
	 * @return the carNo
	 */
	public String getCarNo() {
		return carNo;
	}

	/**
	 * @param carNo
	 *            the carNo to set
	 */
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	/**
	 * @return the sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * @param sessionId
	 *            the sessionId to set
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
