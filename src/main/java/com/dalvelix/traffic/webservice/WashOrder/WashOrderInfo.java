/*
 * Carries a car-wash booking for submission and exposes it to ksoap2 as eleven indexed properties,
 * from time at index 0 to carNo at index 10. getPropertyCount, getPropertyInfo, getProperty and
 * setProperty all use the same index order, which is also the order the fields are written into
 * the request. Adding a field means adding it at the same index in all four methods.
 */
package com.dalvelix.traffic.webservice.WashOrder;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class WashOrderInfo implements KvmSerializable {
	private String time; // 预约时间
	private String name; // 姓名
	private String sex; // 预约人性别
	private String telephone; // 联系电话
	private String remark; // 备注
	private int carType; // 车辆类型
	private int pid; // 洗车项目id
	private int uid; // user.id
	private int mid; // 门店商家id
	private String sessionId;
	private String carNo; // 车牌号码

	/**
	 * Chained conditionals map an index to its field. The int fields at indexes 5 to 8 come back
	 * boxed as Integer, and any index outside 0 to 10 yields null. Example: index 6 returns pid.
	 */
	public Object getProperty(int index) {
		return index == 0 ? time : 
			index == 1 ? name : 
				index == 2 ? sex : 
					index == 3 ? telephone : 
						index == 4 ? remark : 
							index == 5 ? carType : 
								index == 6 ? pid :
									index == 7 ? uid :
										index == 8 ? mid :
											index == 9 ? sessionId :
												index == 10 ? carNo : 
													null;
	}

	public int getPropertyCount() {
		// Equals the eleven indexes handled in the other three methods.
		return 11;
	}

	/**
	 * Sets the wire name and type for one index: strings for 0 to 4, 9 and 10, and integers for 5
	 * to 8. Other indexes leave info as it was, and the Hashtable argument is not used.
	 */
	public void getPropertyInfo(int index, Hashtable p1, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "time";
		} else if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "name";
		} else if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sex";
		} else if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "telephone";
		} else if (index == 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "remark";
		} else if (index == 5) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "carType";
		} else if (index == 6) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "pid";
		} else if (index == 7) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "uid";
		} else if (index == 8) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "mid";
		} else if (index == 9) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
		} else if (index == 10) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "carNo";
		}
	}

	/**
	 * Stores an incoming value by index, using its text form. carType, pid, uid and mid go through
	 * Integer.parseInt, so non-numeric text throws NumberFormatException. A null value throws
	 * NullPointerException for every index.
	 */
	public void setProperty(int index, Object value) {
		if (index == 0) {
			time = value.toString();
		} else if (index == 1) {
			name = value.toString();
		} else if (index == 2) {
			sex = value.toString();
		} else if (index == 3) {
			telephone = value.toString();
		} else if (index == 4) {
			remark = value.toString();
		} else if (index == 5) {
			carType = Integer.parseInt(value.toString());
		} else if (index == 6) {
			pid = Integer.parseInt(value.toString());
		} else if (index == 7) {
			uid = Integer.parseInt(value.toString());
		} else if (index == 8) {
			mid = Integer.parseInt(value.toString());
		} else if (index == 9) {
			sessionId = value.toString();
		} else if (index == 10) {
			carNo = value.toString();
		}
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getCarType() {
		return carType;
	}

	public void setCarType(int carType) {
		this.carType = carType;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
}
