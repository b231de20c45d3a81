/*
 * Fills the inherited merchant list request with a fresh MerchantData holding the session ID, the
 * current page, and fixed car type, area, sort and product type values, plus three merchant type
 * labels. getImageUrl takes its URL from Utils.parserUnKeepWant.
 */
package com.dalvelix.traffic.ui;

import com.dalvelix.traffic.push.Utils;
import com.dalvelix.traffic.webservice.querymerchantbytyperequest.MerchantData;

public class UnkeepListFragment extends BusinesslistingsFragment {
	@Override
	void initRequestData() {
		requestData = new MerchantData();
		// 设置sessionID
		requestData.setSessionId(((MyApplication) getActivity().getApplication()).getSessionId());
		// 设置页数
		requestData.setPage(page);
		// 设置车型
		requestData.setCarType(1);
		// 设置地区
		requestData.setArea(0);
		// 设置商家排序
		requestData.setSort(0);
		// 设置业务类型
		requestData.setProType(2);
		// 设置商家类型
		merTypes = new String[] { "综合性维修厂", "4S店", "装潢美容店" };
	}

	@Override
	String getImageUrl() {
		return Utils.parserUnKeepWant(getActivity());
	}
}
