/*
 * Holds a keyword and a page number for a search request. ksoap2 reads getPropertyCount, then
 * names, types and values each of the two slots by index. keyword is sent as a string, and page as
 * a boxed integer described as INTEGER_CLASS.
 */
package com.dalvelix.traffic.webservice.searchMerchants;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request data of the searchMerchants and searchProducts operation. ksoap2 writes it as 2 fields: 0
 * "keyword", 1 "page".
 * getProperty, getPropertyInfo and setProperty keep the same order.
 */
public class SearchMerchantsInfo implements KvmSerializable {

	private String keyword;
	private int page;

	@Override
	public Object getProperty(int index) {
		// Indexes other than 0 and 1 yield null.
		Object value = null;
		switch (index) {
		case 0:
			value = this.keyword;
			break;
		case 1:
			value = this.page;
			break;
		}
		return value;
	}

	@Override
	public void getPropertyInfo(int index,
			@SuppressWarnings("rawtypes") Hashtable table, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "keyword";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "page";
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			this.keyword = value.toString();
			break;
		case 1:
			// page is parsed from the value's text, so "2" becomes 2; non-numeric text throws
			// NumberFormatException.
			this.page = Integer.valueOf(value.toString());
			break;
		default:
			break;
		}
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
