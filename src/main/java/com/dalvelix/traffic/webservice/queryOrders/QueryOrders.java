/*
 * Holds the five queryOrders request values, set through the setters and read back by ksoap2 by
 * index. getPropertyCount bounds the loop, getPropertyInfo names and types each slot, and
 * getProperty supplies its value. The three index switches and the count of 5 must change
 * together. Three slots are integers, described as INTEGER_CLASS and boxed to Integer on read;
 * queryTime and sessionId are strings.
 */
package com.dalvelix.traffic.webservice.queryOrders;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the queryOrders operation. ksoap2 writes it as 5 fields: 0 "orderType", 1 "page",
 * 2 "queryType", 3 "queryTime", 4 "sessionId".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class QueryOrders implements KvmSerializable {

	private int orderType;
	private int page;
	private int queryType;
	private String queryTime;
	private String sessionId;

	@Override
	public Object getProperty(int index) {
		// Any index other than 0–4 returns null, since no case assigns value.
		Object value = null;
		switch (index) {
		case 0:
			value = this.orderType;
			break;
		case 1:
			value = this.page;
			break;
		case 2:
			value = this.queryType;
			break;
		case 3:
			value = this.queryTime;
			break;
		case 4:
			value = this.sessionId;
			break;
		}
		return value;
	}

	@Override
	public void getPropertyInfo(int index,
			@SuppressWarnings("rawtypes") Hashtable table, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "orderType";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "page";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "queryType";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "queryTime";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionId";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// The three integer slots parse the value's text with Integer.valueOf, so text "3"
			// stores 3, while "3.0" throws NumberFormatException. Every case calls toString, so a
			// null value throws NullPointerException.
			this.orderType = Integer.valueOf(value.toString());
			break;
		case 1:
			this.page = Integer.valueOf(value.toString());
			break;
		case 2:
			this.queryType = Integer.valueOf(value.toString());
			break;
		case 3:
			this.queryTime = value.toString();
			break;
		case 4:
			this.sessionId = value.toString();
			break;
		default:
			break;
		}
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
