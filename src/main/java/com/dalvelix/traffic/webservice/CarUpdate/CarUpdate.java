/*
 * Holds one car record and exposes its 18 fields to ksoap2 by index, so it can be sent as a
 * KvmSerializable property. getProperty, getPropertyInfo and setProperty must all use the same
 * index-to-field mapping (0 to 17), and getPropertyCount must match it.
 */
package com.dalvelix.traffic.webservice.CarUpdate;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class CarUpdate implements KvmSerializable {
  
	private int carID;
	private int usrID;
	private String carNum;			// 车牌号
	private String certificate_type; //行驶证类型
	private String certificate_numb; //行驶证编码
	private String insurance_user;  //保险人姓名
	private String insurance_name;	// 交强险保险公司
	private String insurance_number; //交强险保险号	
	private String insurance_date_end; //交强险日期
	private String c_insurance_name;  // 商业险保险公司
	private String c_insurance_number;//商业险保险号
	private String c_insurance_date_end;//商业险日期
	private String last_keep_time;//上次保养时间 
	private float last_keep_mileage; //上次保养里程 
	private float now_mileage;  //当前里程
	
	private int models;			// 车类型
	private int kind;           // 车身颜色
	private String sessionId;

	/**
	 * Primitive fields are returned boxed (int as Integer, float as Float). Any index outside 0 to
	 * 17 returns null.
	 */
	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return carID;
		case 1:
			return usrID;
		case 2:
			return carNum;
		case 3:
			return certificate_type;
		case 4:
			return certificate_numb;
		case 5:
			return insurance_user;
		case 6:
			return insurance_name;
		case 7:
			return insurance_number;
		case 8:
			return insurance_date_end;
		case 9:
			return c_insurance_name;
		case 10:
			return c_insurance_number;
		case 11:
			return c_insurance_date_end;
		case 12:
			return last_keep_time;
		case 13:
			return last_keep_mileage;
		case 14:
			return now_mileage;
		// The index order differs from the field declaration order: sessionId is 15 and models and
		// kind are 16 and 17. A new field needs a new index in all three switches and a higher
		// count.
		case 15:
			return sessionId;
		case 16:
			return models;
		case 17:
			return kind;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled above; 18 covers indices 0 to 17.
		return 18;
	}

	/**
	 * Sets the element name and type that ksoap2 writes for each index. Indices 1, 16 and 17 are
	 * declared integer and every other index is declared string. An index outside 0 to 17 leaves
	 * arg2 unchanged.
	 */
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0) {
		case 0:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "carID";
			break;

		case 1:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "usrID";
			break;
		case 2:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "carNum";
			break;
		case 3:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "certificate_type";
			break;
		case 4:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "certificate_numb";
			break;
		case 5:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "insurance_user";
			break;
		case 6:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "insurance_name";
			break;
		case 7:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "insurance_number";
			break;
		case 8:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "insurance_date_end";
			break;
		case 9:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "c_insurance_name";
			break;
		case 10:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "c_insurance_number";
			break;
		case 11:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "c_insurance_date_end";
			break;
		case 12:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "last_keep_time";
			break;
		case 13:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "last_keep_mileage";
			break;
		case 14:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "now_mileage";
			break;
		case 15:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "sessionId";
			break;
		case 16:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "models";
			break;
		case 17:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "kind";
			break;
		default:
			break;
		}

	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		switch (arg0) {
		case 0:
			carID = Integer.parseInt(arg1.toString());
			break;
		case 1:
			usrID = Integer.parseInt(arg1.toString());
			break;
		case 2:
			 carNum = arg1.toString();
			break;
		case 3:
			certificate_type = arg1.toString();
			break;
		case 4:
			certificate_numb = arg1.toString();
			break;
		case 5:
			insurance_user = arg1.toString();
			break;
		case 6:
			insurance_name = arg1.toString();
			break;
		case 7:
			insurance_number = arg1.toString();
			break;
		case 8:
			insurance_date_end= arg1.toString();
			break;
		case 9:
			c_insurance_name= arg1.toString();
			break;
		case 10:
			c_insurance_number= arg1.toString();
			break;
		case 11:
			c_insurance_date_end = arg1.toString();
			break;
		case 12:
			last_keep_time = arg1.toString();
			break;
		case 13:
			// Long.valueOf takes whole numbers only, then the value widens to float: "1200" gives
			// 1200.0f, while "1200.5" throws NumberFormatException.
			last_keep_mileage = Long.valueOf(arg1.toString());
			break;
		case 14:
			now_mileage = Long.valueOf(arg1.toString());
			break;
		case 15:
			sessionId = arg1.toString();
			break;
		case 16:
			models = Integer.valueOf(arg1.toString());
			break;
		case 17:
			kind = Integer.valueOf(arg1.toString());
			break;
		default:
			break;
		}
	}
}
