/*
 * Turns a fastQuery SOAP reply into a result code, a description and a list of AcciFastQueryBean
 * records. parseSoapObject reads the first child of the response and takes the optional result and
 * description entries. It then treats every later child as one accident record and copies each
 * named field it finds into a new bean. The getters reflect the reply only after parseSoapObject
 * has run; before that the list is null and result and description hold their defaults.
 */
package com.dalvelix.traffic.webservice.fastQuery;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FastQueryResponse extends Response {
	public static final String TAG = "FastQueryResponse";

	/**
	 * Kept at 1 when the reply carries no result entry.
	 */
	private int result = 1;
	private List<AcciFastQueryBean> fastList;

	private String description = "";

	public FastQueryResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject obj = (SoapObject) soapObj.getProperty(0);
		// Counts how many leading children were result and description so the record loop can skip
		// them; this relies on those two entries coming first.
		int propCount = 0;
		int propSize = obj.getPropertyCount();
		if (obj.hasProperty("result")) {
			result = Integer.valueOf(obj.getProperty("result").toString());
			propCount++;
		}
		if (obj.hasProperty("description")) {
			description = obj.getProperty("description").toString();
			propCount++;
		}

		// Capacity is the total child count, an upper bound on the number of records. For children
		// result, description, record, record, propSize is 4 and propCount is 2, so the loop reads
		// indexes 2 and 3 and yields two beans; with no description entry, propCount is 1 and
		// reading starts at index 1.
		fastList = new ArrayList<AcciFastQueryBean>(propSize);

		// the remaining properties after result/description are the records
		for (int i = propCount; i < propSize; i++) {
			// Each remaining child must be a complex object, or the cast throws ClassCastException
			// and parsing stops.
			SoapObject factoryObject = (SoapObject) obj.getProperty(i);
			AcciFastQueryBean fastQueryBean = new AcciFastQueryBean();


			String strTmp ;
			// Each field is copied only when the record has a child of that name; missing ones
			// stay null in the bean.
			if (factoryObject.hasProperty("acciDate")) {
				strTmp = factoryObject.getPropertyAsString("acciDate");
				fastQueryBean.setAcciDate(strTmp);
			}
			if (factoryObject.hasProperty("acciAddr")) {
				strTmp = factoryObject.getPropertyAsString("acciAddr");
				fastQueryBean.setAcciAddr(strTmp);
			}
			if (factoryObject.hasProperty("duty")) {
				strTmp = factoryObject.getPropertyAsString("duty");
				fastQueryBean.setDuty(strTmp);
			}
			if (factoryObject.hasProperty("theirPlants")) {
				strTmp = factoryObject.getPropertyAsString("theirPlants");
				fastQueryBean.setTheirPlants(strTmp);
			}
			if (factoryObject.hasProperty("transactor")) {
				strTmp = factoryObject.getPropertyAsString("transactor");
				fastQueryBean.setTransactor(strTmp);
			}
			if (factoryObject.hasProperty("impactLocation")) {
				strTmp = factoryObject.getPropertyAsString("impactLocation");
				fastQueryBean.setImpactLocation(strTmp);
			}
			if (factoryObject.hasProperty("dingsun")) {
				strTmp = factoryObject.getPropertyAsString("dingsun");
				fastQueryBean.setDingsun(strTmp);
			}
			if (factoryObject.hasProperty("isFixedDuty")) {
				strTmp = factoryObject.getPropertyAsString("isFixedDuty");
				fastQueryBean.setIsFixedDuty(strTmp);
			}
			if (factoryObject.hasProperty("repNo")) {
				strTmp = factoryObject.getPropertyAsString("repNo");
				fastQueryBean.setRepNo(strTmp);
			}
			if (factoryObject.hasProperty("otherNo")) {
				strTmp = factoryObject.getPropertyAsString("otherNo");
				fastQueryBean.setOtherNo(strTmp);
			}
			if (factoryObject.hasProperty("drivNo")) {
				strTmp = factoryObject.getPropertyAsString("drivNo");
				fastQueryBean.setDrivNo(strTmp);
			}
			if (factoryObject.hasProperty("acciWeat")) {
				strTmp = factoryObject.getPropertyAsString("acciWeat");
				fastQueryBean.setAcciWeat(strTmp);
			}
			if (factoryObject.hasProperty("vehiNo")) {
				strTmp = factoryObject.getPropertyAsString("vehiNo");
				fastQueryBean.setVehiNo(strTmp);
			}
			if (factoryObject.hasProperty("vehiType")) {
				strTmp = factoryObject.getPropertyAsString("vehiType");
				fastQueryBean.setVehiType(strTmp);
			}
			if (factoryObject.hasProperty("custInsu")) {
				strTmp = factoryObject.getPropertyAsString("custInsu");
				fastQueryBean.setCustInsu(strTmp);
			}
			if (factoryObject.hasProperty("acciPath")) {
				strTmp = factoryObject.getPropertyAsString("acciPath");
				fastQueryBean.setAcciPath(strTmp);
			}
			if (factoryObject.hasProperty("url")) {
				strTmp = factoryObject.getPropertyAsString("url");
				fastQueryBean.setUrl(strTmp);
			}
			if (factoryObject.hasProperty("isRepaired")) {
				strTmp = factoryObject.getPropertyAsString("isRepaired");
				fastQueryBean.setIsRepaired(strTmp);
			}
			if (factoryObject.hasProperty("acciId")) {
				strTmp = factoryObject.getPropertyAsString("acciId");
				fastQueryBean.setAcciId(strTmp);
			}
			if (factoryObject.hasProperty("insuNo")) {
				strTmp = factoryObject.getPropertyAsString("insuNo");
				fastQueryBean.setInsuNo(strTmp);
			}
			// A bean is added even when none of the names matched.
			fastList.add(fastQueryBean);
		}

	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the list itself, not a copy, so changes made by the caller alter this response's
	 * data.
	 */
	public List<AcciFastQueryBean> getFactoryList() {
		return fastList;
	}

	public void setFactoryList(List<AcciFastQueryBean> factoryList) {
		this.fastList = factoryList;
	}

}
