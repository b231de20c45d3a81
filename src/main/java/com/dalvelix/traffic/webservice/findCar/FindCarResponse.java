/*
 * Parses the findCar reply into a list of FindCarRes records. parseSoapObject reads result and
 * description from the first child of the SOAP object. It then treats every remaining child,
 * counted from the first index after those two, as one car entry. The list, the last built entry,
 * result and description then remain available through getters, and sessionId is changed only by
 * its setter.
 */
package com.dalvelix.traffic.webservice.findCar;

import android.util.Log;

import com.dalvelix.traffic.engine.soap.Response;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class FindCarResponse extends Response {

	/**
	 * Public field that starts at 1 and keeps that value when the reply has no result property.
	 */
	public int result = 1;   					// 是否成功
	public String description = ""; 			// 对result的描述
	/**
	 * parseSoapObject never assigns this field, so it stays "" unless setSessionId is called.
	 */
	private String sessionId = ""; 				// 会话编号
	private ArrayList< FindCarRes > mResList;
	/**
	 * After parsing, this holds the last entry that was added to the list, or null if the reply
	 * had no entries.
	 */
	private FindCarRes mRes;
	public static final String TAG = "LoginResponse";
	
	public FindCarResponse(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public void parseSoapObject() {
		Log.e(TAG, "soapObj.getPropertyCount()---->" + soapObj.toString());
		SoapObject obj = (SoapObject) soapObj.getProperty(0);
		// The counter i starts after the properties already consumed, so result and description
		// must come first in the reply. For example, with num = 4 and both present, i becomes 2
		// and the children at index 2 and 3 become two cars.
		int num = obj.getPropertyCount();
		int i = 0;
		// result int
		if(obj.hasProperty("result")) {
			result = Integer.valueOf(obj.getProperty("result").toString());
			i++;
		}
		// description string
		if(obj.hasProperty("description")) {
			description = obj.getProperty("description").toString();
			i++;
		}
		
		// A new list is created on every parse, so calling it again replaces the earlier results
		// instead of adding to them.
		mResList = new ArrayList<FindCarRes>();
		while(i < num){
			// Each remaining child is cast to SoapObject, so a primitive child at that position
			// throws ClassCastException and stops the loop.
			SoapObject team = (SoapObject) obj.getProperty(i);
			mRes = new FindCarRes();
			// id int
			if(team.hasProperty("id")) {
				// Integer.valueOf throws NumberFormatException on text that is not a number, which
				// ends the whole parse partway through.
				mRes.setId(Integer.valueOf(team.getProperty("id").toString() != null?team.getProperty("id").toString():""));
			}
			// buyDate string
			if(team.hasProperty("buyDate")) {
				mRes.setBuyDate(team.getPropertyAsString("buyDate") != null ? team.getPropertyAsString("buyDate") : "");
			}
			// cId string
			if(team.hasProperty("cId")) {
				// The null test uses getProperty, but the stored value comes from
				// getPrimitiveProperty.
				mRes.setcId(team.getProperty("cId").toString() != null ? team.getPrimitiveProperty("cId").toString() : "");
			}
			// cKind string
			if(team.hasProperty("cKind")) {
				mRes.setcKind(team.getProperty("cKind").toString() != null ? team.getProperty("cKind").toString() : "");
			}
			// carNumber string
			if(team.hasProperty("carNumber")) {
				mRes.setCarNumber(team.getProperty("carNumber").toString() != null ? team.getProperty("carNumber").toString() : "");
			}
			// certificateType String 
			if(team.hasProperty("certificateType")) {
				mRes.setCertificateType(team.getPropertyAsString("certificateType") != null ? team.getPropertyAsString("certificateType") : "");
			}
			// certificateNumb String 
			if(team.hasProperty("certificateNumb")) {
				mRes.setCertificateNumb(team.getPropertyAsString("certificateNumb") != null ? team.getPropertyAsString("certificateNumb") : "");
			}
			// carUser String 
			if(team.hasProperty("insuranceUser")) {
				// The carUser field takes its value from the insuranceUser property of each entry.
				mRes.setCarUser(team.getPropertyAsString("insuranceUser") != null ? team.getPropertyAsString("insuranceUser") : "");
			}
			// insuranceName String 
			if(team.hasProperty("insuranceName")) {
				mRes.setInsuranceName(team.getPropertyAsString("insuranceName") != null ? team.getPropertyAsString("insuranceName") : "");
			}
			// insuranceNumber String 
			if(team.hasProperty("insuranceNumber")) {
				mRes.setInsuranceNumber(team.getPropertyAsString("insuranceNumber") != null ? team.getPrimitiveProperty("insuranceNumber").toString() : "");
			}
			// insuranceDateEnd String 
			if(team.hasProperty("insuranceDateEnd")) {
				mRes.setInsuranceDateEnd(team.getPropertyAsString("insuranceDateEnd") != null ? team.getPropertyAsString("insuranceDateEnd") : "");
			}
			// cInsuranceName String 
			if(team.hasProperty("cInsuranceName")) {
				mRes.setcInsuranceName(team.getPropertyAsString("cInsuranceName") != null ? team.getPropertyAsString("cInsuranceName") : "");
			}
			// cInsuranceNumber String 
			if(team.hasProperty("cInsuranceNumber")) {
				mRes.setcInsuranceNumber(team.getPropertyAsString("cInsuranceNumber") != null ? team.getPropertyAsString("cInsuranceNumber") : "");
			}
			// cInsuranceDateEnd String 
			if(team.hasProperty("cInsuranceDateEnd")) {
				mRes.setcInsuranceDateEnd(team.getPropertyAsString("cInsuranceDateEnd") != null ? team.getPropertyAsString("cInsuranceDateEnd") : "");
			}
			// lastKeepTime String 
			if(team.hasProperty("lastKeepTime")) {
				mRes.setLastKeepTime(team.getPropertyAsString("lastKeepTime") != null ? team.getPropertyAsString("lastKeepTime") : "");
			}
			// lastKeepMileage float 
			if(team.hasProperty("lastKeepMileage")) {
				// Float.valueOf throws NumberFormatException on text that is not a number, so one
				// bad mileage value stops the parse for every later entry.
				mRes.setLastKeepMileage(Float.valueOf(team.getProperty("lastKeepMileage").toString() != null ? team.getProperty("lastKeepMileage").toString() : ""));
			}
			
			// nowMileage float 
			if(team.hasProperty("nowMileage")) {
				mRes.setNowMileage(Float.valueOf(team.getProperty("nowMileage").toString() != null ? team.getProperty("nowMileage").toString() : ""));
			}
			
			mResList.add(mRes);
			i++;
		}
	}

	/**
	 * Returns null until parseSoapObject has run at least once.
	 */
	public ArrayList< FindCarRes > getmResList() {
		return mResList;
	}
	public void setmResList(ArrayList< FindCarRes > mResList) {
		this.mResList = mResList;
	}
	public FindCarRes getmRes() {
		return mRes;
	}
	public void setmRes(FindCarRes mRes) {
		this.mRes = mRes;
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

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
