/*
 * Holds one accident report as 34 string properties that ksoap2 reads and writes by index.
 * getPropertyCount, getProperty, getPropertyInfo and setProperty all follow one index-to-field
 * order, and each property is sent as a string element named after its field. Named getters and
 * setters reach the same fields directly. handleType sits outside the indexed set, so ksoap2 never
 * serializes it. hasNull checks a filled-in record before submission, combining per-field
 * emptiness checks with rules linking c_ACCI_TYPE, c_CUST_INSU, c_ACCI_RESP, c_CRED_TYPE and
 * c_CRED_ID. AccidentRequest passes an instance as the single argument of its SOAP call.
 */
package com.dalvelix.traffic.webservice.accident;

import android.text.TextUtils;
import android.util.Log;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Every indexed property is typed as a plain string, so codes such as "0", "1" or "2" must be
 * stored as text, and hasNull compares them as strings.
 */
public class AccidentData implements KvmSerializable {
	private static final String TAG = "AccidentData";

	/**
	 * Property indices follow declaration order from here: c_ACCI_DT is index 0 through sessionId
	 * at index 30, then c_SOURCE_TYPE, c_SOURCE_FLAG and c_TIME_FLAG take 31 to 33. If a field is
	 * added or moved, the three switches and getPropertyCount must change together.
	 */
	protected String c_ACCI_DT;
	protected String c_ACCI_WEAT;
	protected String c_ACCI_TYPE;
	protected String c_ACCI_ADDS;
	protected String c_ACCI_DESC;
	protected String c_COORD_X;
	protected String c_COORD_Y;
	protected String c_ACCI_PATH;
	protected String c_PROX_NAME;
	protected String c_PROX_CRNO;
	protected String c_PROX_NO;
	protected String c_DRIV_NAME;
	protected String c_DRIV_GEND;
	protected String c_DRIV_CRNO;
	protected String c_DRIV_NO;
	protected String c_VEHI_NO;
	protected String c_ENGI_NO;
	protected String c_FRAM_NO;
	protected String c_VHNO_TYPE;
	protected String c_VEHI_BRND;
	protected String c_TRAN_MODE;
	protected String c_CRSH_POSI;
	protected String c_ACCI_RESP;
	protected String c_CUST_NAME;
	protected String c_CRED_TYPE;
	protected String c_CRED_ID;
	protected String c_CUST_INSU;
	protected String c_INSU_NO;
	protected String c_CUST_NO;
	protected String c_OTHER_NO;
	protected String sessionId;
	/**
	 * This field is not among the indexed properties, so ksoap2 does not send it; it only feeds
	 * hasNull through getHandleType and appears in toString.
	 */
	private String handleType;
	private String c_SOURCE_TYPE;
	private String c_SOURCE_FLAG;
	private String c_TIME_FLAG;
	
	/**
	 * An unset or empty value reads as "0", so hasNull treats a record with no handle type the
	 * same as one explicitly set to "0".
	 */
	public String getHandleType() {
		return TextUtils.isEmpty(handleType)?"0":handleType ;
		
	}

	/**
	 * A null argument is stored and logged first, and then throws NullPointerException at the
	 * equals check.
	 */
	public void setHandleType(String handleType) {
		this.handleType = handleType;
		
		Log.e("handleType","handleType----->"+handleType);
		if (handleType.equals("")) {
			
			
			
		}
		
	}

	/**
	 * Returns true when the record is incomplete or inconsistent. Indices 0 to 28 must be non-null
	 * and non-empty, except 4, 5, 6, 7, 16, 17, 19 and 27, which may be blank; indices 29 and
	 * above are not checked here. For example, a record with c_ACCI_DT set and c_ACCI_WEAT (index
	 * 1) equal to "" returns true on the pass for i = 1, provided the cross-field rules pass at i
	 * = 0.
	 */
	public boolean hasNull() {		
		for (int i = 0; i < 29; i++) {
			if (i == 4 || i == 5 || i == 6 || i == 7 || i == 16 || i == 17
					|| i == 19 ||i==27) continue;
			// getProperty returns Object, so the null test must come before toString to avoid
			// dereferencing a missing value.
			if (getProperty(i)==null||getProperty(i).toString().equals("")) {
				Log.e(TAG, "dsfsf "+i);
				return true;
			}
			// This check and the two below do not depend on i, so they give the same result on
			// every pass; the first pass, i = 0 once c_ACCI_DT is filled, settles them. A "0" in
			// c_CUST_INSU (26) or c_ACCI_TYPE (2) rejects the record.
			if("0".equals(getProperty(26))||"0".equals(getProperty(2))){
				Log.e(TAG, "dsfsf "+i);
				return true;
			}
			
			// When c_ACCI_TYPE is "1", handleType must be something other than "0", and a
			// handleType of "2" also needs c_ACCI_RESP (22) to differ from "0". Example: type "1"
			// with handleType never set gives getHandleType() "0" and returns true, while type
			// "1", handleType "2" and c_ACCI_RESP "1" passes.
			if("1".equals(getProperty(2))&&(getHandleType().equals("0")||
						(getHandleType().equals("2") && "0".equals(getProperty(22))))){
				Log.e("HC", "dsfsf "+i);
				return true;
			}
			//证件类型即为身份证
			if("1".equals(getProperty(24))&&(getC_CRED_ID()==null||(getC_CRED_ID().length()!=15 &&getC_CRED_ID().length()!=18))){
				return true;
			}
			
		}
		// Reached only when every checked index is filled and none of the cross-field rules fired.
		return false;
	}

	/**
	 * ksoap2 reads values through this by index during serialization, and hasNull reads through it
	 * too, so hasNull's skip list refers to these same positions. An index outside 0..33 yields
	 * null.
	 */
	@Override
	public Object getProperty(int position) {
		switch (position) {
		case 0:
			return c_ACCI_DT;
		case 1:
			return c_ACCI_WEAT;
		case 2:
			return c_ACCI_TYPE;
		case 3:
			return c_ACCI_ADDS;
		case 4:
			return  c_ACCI_DESC;
		case 5:
			return   c_COORD_X;
		case 6:
			return   c_COORD_Y;
		case 7:
			return  c_ACCI_PATH;
		case 8:
			return  c_PROX_NAME;
		case 9:
			return  c_PROX_CRNO;
		case 10:
			return  c_PROX_NO;
		case 11:
			return  c_DRIV_NAME;
		case 12:
			return  c_DRIV_GEND;
		case 13:
			return  c_DRIV_CRNO;
		case 14:
			return  c_DRIV_NO;
		case 15:
			return  c_VEHI_NO;
		case 16:
			return  c_ENGI_NO;
		case 17:
			return  c_FRAM_NO;
		case 18:
			return  c_VHNO_TYPE;
		case 19:
			return  c_VEHI_BRND;
		case 20:
			return  c_TRAN_MODE;
		case 21:
			return  c_CRSH_POSI;
		case 22:
			return  c_ACCI_RESP;
		case 23:
			return   c_CUST_NAME;
		case 24:
			return   c_CRED_TYPE;
		case 25:
			return   c_CRED_ID;
		case 26:
			return   c_CUST_INSU;
		case 27:
			return   c_INSU_NO;
		case 28:
			return   c_CUST_NO;
		case 29:
			return  c_OTHER_NO;
		case 30:
			return  sessionId;
		case 31:
			return  c_SOURCE_TYPE;
		case 32:
			return c_SOURCE_FLAG;
		case 33:
			return c_TIME_FLAG;
		default:
			return null;
		}
	}

	/**
	 * Supplies the string type and element name ksoap2 uses for each index; the names repeat the
	 * Java field names, so the XML elements carry those names. The table argument is not used, and
	 * an index outside 0..33 leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int position, Hashtable table, PropertyInfo info) {
		switch (position) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_ACCI_DT";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_ACCI_WEAT";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_ACCI_TYPE";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_ACCI_ADDS";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_ACCI_DESC";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_COORD_X";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_COORD_Y";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_ACCI_PATH";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_PROX_NAME";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_PROX_CRNO";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_PROX_NO";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_DRIV_NAME";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_DRIV_GEND";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_DRIV_CRNO";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_DRIV_NO";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_VEHI_NO";
			break;
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_ENGI_NO";
			break;
		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_FRAM_NO";
			break;
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_VHNO_TYPE";
			break;
		case 19:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_VEHI_BRND";
			break;
		case 20:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_TRAN_MODE";
			break;
		case 21:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_CRSH_POSI";
			break;
		case 22:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_ACCI_RESP";
			break;
		case 23:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_CUST_NAME";
			break;
		case 24:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_CRED_TYPE";
			break;
		case 25:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_CRED_ID";
			break;
		case 26:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_CUST_INSU";
			break;
		case 27:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_INSU_NO";
			break;
		case 28:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_CUST_NO";
			break;
		case 29:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_OTHER_NO";
			break;
		case 30:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
			break;
		case 31:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_SOURCE_TYPE";
			break;
		case 32:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_SOURCE_FLAG";
			break;
		case 33:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "c_TIME_FLAG";
			break;
		}
	}

	/**
	 * Each value is stored as obj.toString(), so a null obj throws NullPointerException. An index
	 * outside 0..33 is ignored.
	 */
	@Override
	public void setProperty(int index, Object obj) {
		switch (index) {
		case 0:
			c_ACCI_DT= obj.toString();
			break;
		case 1:
			c_ACCI_WEAT= obj.toString();
			break;
		case 2:
			c_ACCI_TYPE= obj.toString();
			break;
		case 3:
			c_ACCI_ADDS= obj.toString(); 
		
			break;
		case 4:
			c_ACCI_DESC= obj.toString(); 
			break;
		case 5:
			c_COORD_X= obj.toString(); 
			break;
		case 6:
			c_COORD_Y= obj.toString(); 
				
			break;
		case 7:
			c_ACCI_PATH= obj.toString(); 
			break;
		case 8:
			c_PROX_NAME= obj.toString(); 
			break;
		case 9:
			c_PROX_CRNO= obj.toString(); 
			break;
		case 10:
			c_PROX_NO= obj.toString(); 
			break;
		case 11:
			c_DRIV_NAME= obj.toString(); 
			break;
		case 12:
			c_DRIV_GEND= obj.toString(); 
			break;
		case 13:
			c_DRIV_CRNO= obj.toString(); 
			break;
		case 14:
			c_DRIV_NO= obj.toString(); 
			break;
		case 15:
			c_VEHI_NO= obj.toString(); 
			break;
		case 16:
			c_ENGI_NO= obj.toString(); 
			break;
		case 17:
			c_FRAM_NO= obj.toString(); 
			break;
		case 18:
			c_VHNO_TYPE= obj.toString(); 
			break;
		case 19:
			c_VEHI_BRND= obj.toString(); 
			break;
		case 20:
			c_TRAN_MODE= obj.toString(); 
			break;
		case 21:
			c_CRSH_POSI= obj.toString(); 
			break;
		case 22:
			c_ACCI_RESP= obj.toString(); 
			break;
		case 23:
			c_CUST_NAME= obj.toString(); 
			break;
		case 24:
			c_CRED_TYPE= obj.toString(); 
			break;
		case 25:
			c_CRED_ID= obj.toString(); 
			break;
		case 26:
			c_CUST_INSU= obj.toString(); 
			break;
		case 27:
			c_INSU_NO= obj.toString(); 
			break;
		case 28:
			c_CUST_NO= obj.toString(); 
			break;
		case 29:
			c_OTHER_NO= obj.toString();
			break;
		case 30:
			sessionId= obj.toString();
			break;
		case 31:
			c_SOURCE_TYPE=obj.toString() ;
			break;
		case 32:
			c_SOURCE_FLAG=obj.toString() ;
			break;
		case 33:
			c_TIME_FLAG=obj.toString() ;
			break;
		default:
			break;
		}
	}

	
	/**
	 * This count must equal the cases handled in getProperty, getPropertyInfo and setProperty (0
	 * to 33). A smaller count would leave trailing fields such as c_TIME_FLAG out of the message.
	 */
	@Override
	public int getPropertyCount() {
		return 34;
	}

	public String getC_ACCI_DT() {
		return c_ACCI_DT;
	}

	/**
	 * Logs the new value at error level on each call; among the setters, only this one and
	 * setHandleType log.
	 */
	public void setC_ACCI_DT(String c_ACCI_DT) {
		this.c_ACCI_DT = c_ACCI_DT;
		
		Log.e("data","c_ACCI_DT======"+c_ACCI_DT);
	}

	public String getC_ACCI_WEAT() {
		return c_ACCI_WEAT;
	}

	public void setC_ACCI_WEAT(String c_ACCI_WEAT) {
		this.c_ACCI_WEAT = c_ACCI_WEAT;
	}

	public String getC_ACCI_TYPE() {
		return c_ACCI_TYPE;
	}

	public void setC_ACCI_TYPE(String c_ACCI_TYPE) {
		this.c_ACCI_TYPE = c_ACCI_TYPE;
	}

	public String getC_ACCI_ADDS() {
		return c_ACCI_ADDS;
	}

	public void setC_ACCI_ADDS(String c_ACCI_ADDS) {
		this.c_ACCI_ADDS = c_ACCI_ADDS;
	}

	public String getC_ACCI_DESC() {
		return c_ACCI_DESC;
	}

	public void setC_ACCI_DESC(String c_ACCI_DESC) {
		this.c_ACCI_DESC = c_ACCI_DESC;
	}

	public String getC_COORD_X() {
		return c_COORD_X;
	}

	public void setC_COORD_X(String c_COORD_X) {
		this.c_COORD_X = c_COORD_X;
	}

	public String getC_COORD_Y() {
		return c_COORD_Y;
	}

	public void setC_COORD_Y(String c_COORD_Y) {
		this.c_COORD_Y = c_COORD_Y;
	}

	public String getC_ACCI_PATH() {
		return c_ACCI_PATH;
	}

	public void setC_ACCI_PATH(String c_ACCI_PATH) {
		this.c_ACCI_PATH = c_ACCI_PATH;
	}

	public String getC_PROX_NAME() {
		return c_PROX_NAME;
	}

	public void setC_PROX_NAME(String c_PROX_NAME) {
		this.c_PROX_NAME = c_PROX_NAME;
	}

	public String getC_PROX_CRNO() {
		return c_PROX_CRNO;
	}

	public void setC_PROX_CRNO(String c_PROX_CRNO) {
		this.c_PROX_CRNO = c_PROX_CRNO;
	}

	public String getC_PROX_NO() {
		return c_PROX_NO;
	}

	public void setC_PROX_NO(String c_PROX_NO) {
		this.c_PROX_NO = c_PROX_NO;
	}

	public String getC_DRIV_NAME() {
		return c_DRIV_NAME;
	}

	public void setC_DRIV_NAME(String c_DRIV_NAME) {
		this.c_DRIV_NAME = c_DRIV_NAME;
	}

	public String getC_DRIV_GEND() {
		return c_DRIV_GEND;
	}

	public void setC_DRIV_GEND(String c_DRIV_GEND) {
		this.c_DRIV_GEND = c_DRIV_GEND;
	}

	public String getC_DRIV_CRNO() {
		return c_DRIV_CRNO;
	}

	public void setC_DRIV_CRNO(String c_DRIV_CRNO) {
		this.c_DRIV_CRNO = c_DRIV_CRNO;
	}

	public String getC_DRIV_NO() {
		return c_DRIV_NO;
	}

	public void setC_DRIV_NO(String c_DRIV_NO) {
		this.c_DRIV_NO = c_DRIV_NO;
	}

	public String getC_VEHI_NO() {
		return c_VEHI_NO;
	}

	public void setC_VEHI_NO(String c_VEHI_NO) {
		this.c_VEHI_NO = c_VEHI_NO;
	}

	public String getC_ENGI_NO() {
		return c_ENGI_NO;
	}

	public void setC_ENGI_NO(String c_ENGI_NO) {
		this.c_ENGI_NO = c_ENGI_NO;
	}

	public String getC_FRAM_NO() {
		return c_FRAM_NO;
	}

	public void setC_FRAM_NO(String c_FRAM_NO) {
		this.c_FRAM_NO = c_FRAM_NO;
	}

	public String getC_VHNO_TYPE() {
		return c_VHNO_TYPE;
	}

	public void setC_VHNO_TYPE(String c_VHNO_TYPE) {
		this.c_VHNO_TYPE = c_VHNO_TYPE;
	}

	public String getC_VEHI_BRND() {
		return c_VEHI_BRND;
	}

	public void setC_VEHI_BRND(String c_VEHI_BRND) {
		this.c_VEHI_BRND = c_VEHI_BRND;
	}

	public String getC_TRAN_MODE() {
		return c_TRAN_MODE;
	}

	public void setC_TRAN_MODE(String c_TRAN_MODE) {
		this.c_TRAN_MODE = c_TRAN_MODE;
	}

	public String getC_CRSH_POSI() {
		return c_CRSH_POSI;
	}

	public void setC_CRSH_POSI(String c_CRSH_POSI) {
		this.c_CRSH_POSI = c_CRSH_POSI;
	}

	public String getC_ACCI_RESP() {
		return c_ACCI_RESP;
	}

	public void setC_ACCI_RESP(String c_ACCI_RESP) {
		this.c_ACCI_RESP = c_ACCI_RESP;
	}

	public String getC_CUST_NAME() {
		return c_CUST_NAME;
	}

	public void setC_CUST_NAME(String c_CUST_NAME) {
		this.c_CUST_NAME = c_CUST_NAME;
	}

	public String getC_CRED_TYPE() {
		return c_CRED_TYPE;
	}

	public void setC_CRED_TYPE(String c_CRED_TYPE) {
		this.c_CRED_TYPE = c_CRED_TYPE;
	}

	public String getC_CRED_ID() {
		return c_CRED_ID;
	}

	public void setC_CRED_ID(String c_CRED_ID) {
		this.c_CRED_ID = c_CRED_ID;
	}

	public String getC_CUST_INSU() {
		return c_CUST_INSU;
	}

	public void setC_CUST_INSU(String c_CUST_INSU) {
		this.c_CUST_INSU = c_CUST_INSU;
	}

	public String getC_INSU_NO() {
		return c_INSU_NO;
	}

	public void setC_INSU_NO(String c_INSU_NO) {
		this.c_INSU_NO = c_INSU_NO;
	}

	public String getC_CUST_NO() {
		return c_CUST_NO;
	}

	public void setC_CUST_NO(String c_CUST_NO) {
		this.c_CUST_NO = c_CUST_NO;
	}

	public String getC_OTHER_NO() {
		return c_OTHER_NO;
	}

	public void setC_OTHER_NO(String c_OTHER_NO) {
		this.c_OTHER_NO = c_OTHER_NO;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * These accessors use shorter names, but they read and write the fields ksoap2 sends as
	 * c_SOURCE_TYPE and c_SOURCE_FLAG (indices 31 and 32).
	 */
	public String getSourceType() {
		return c_SOURCE_TYPE;
	}

	public void setSourceType(String sourceType) {
		this.c_SOURCE_TYPE = sourceType;
	}

	public String getSourceFlag() {
		return c_SOURCE_FLAG;
	}

	public void setSourceFlag(String sourceFlag) {
		this.c_SOURCE_FLAG = sourceFlag;
	}

	/**
	 * Includes handleType, which is not an indexed property, so the text lists 35 fields while
	 * ksoap2 serializes 34.
	 */
	@Override
	public String toString() {
		return "AccidentData [c_ACCI_DT=" + c_ACCI_DT + ", c_ACCI_WEAT="
				+ c_ACCI_WEAT + ", c_ACCI_TYPE=" + c_ACCI_TYPE
				+ ", c_ACCI_ADDS=" + c_ACCI_ADDS + ", c_ACCI_DESC="
				+ c_ACCI_DESC + ", c_COORD_X=" + c_COORD_X + ", c_COORD_Y="
				+ c_COORD_Y + ", c_ACCI_PATH=" + c_ACCI_PATH + ", c_PROX_NAME="
				+ c_PROX_NAME + ", c_PROX_CRNO=" + c_PROX_CRNO
				+ ", c_PROX_NO=" + c_PROX_NO + ", c_DRIV_NAME=" + c_DRIV_NAME
				+ ", c_DRIV_GEND=" + c_DRIV_GEND + ", c_DRIV_CRNO="
				+ c_DRIV_CRNO + ", c_DRIV_NO=" + c_DRIV_NO + ", c_VEHI_NO="
				+ c_VEHI_NO + ", c_ENGI_NO=" + c_ENGI_NO + ", c_FRAM_NO="
				+ c_FRAM_NO + ", c_VHNO_TYPE=" + c_VHNO_TYPE
				+ ", c_VEHI_BRND=" + c_VEHI_BRND + ", c_TRAN_MODE="
				+ c_TRAN_MODE + ", c_CRSH_POSI=" + c_CRSH_POSI
				+ ", c_ACCI_RESP=" + c_ACCI_RESP + ", c_CUST_NAME="
				+ c_CUST_NAME + ", c_CRED_TYPE=" + c_CRED_TYPE
				+ ", c_CRED_ID=" + c_CRED_ID + ", c_CUST_INSU=" + c_CUST_INSU
				+ ", c_INSU_NO=" + c_INSU_NO + ", c_CUST_NO=" + c_CUST_NO
				+ ", c_OTHER_NO=" + c_OTHER_NO + ", sessionId=" + sessionId
				+ ", handleType=" + handleType + ", c_SOURCE_TYPE="
				+ c_SOURCE_TYPE + ", c_SOURCE_FLAG=" + c_SOURCE_FLAG
				+ ", c_TIME_FLAG=" + c_TIME_FLAG + "]";
	}

	/**
	 * c_TIME_FLAG is index 33, the last property ksoap2 sends.
	 */
	public String getC_TIME_FLAG() {
		return c_TIME_FLAG;
	}

	public void setC_TIME_FLAG(String c_TIME_FLAG) {
		this.c_TIME_FLAG = c_TIME_FLAG;
	}
	

	
	
}
