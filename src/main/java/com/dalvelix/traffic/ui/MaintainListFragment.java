/*
 * Builds the merchant query with the session id, the current page, product type 3, sort 1 and car
 * type and area 0. It sets three type labels and takes the image base url from
 * Utils.parserMaintain.
 */
package com.dalvelix.traffic.ui;

import com.dalvelix.traffic.push.Utils;
import com.dalvelix.traffic.webservice.querymerchantbytyperequest.MerchantData;

public class MaintainListFragment extends BusinesslistingsFragment{

	@Override
	void initRequestData() {
		requestData = new MerchantData();
		requestData.setSessionId(((MyApplication)getActivity().getApplication()).getSessionId());
		requestData.setPage(page);
		requestData.setCarType(0);
		requestData.setArea(0);
		requestData.setSort(1);
		requestData.setProType(3);
		
		merTypes = new String[]{"不限","综合性维修厂","4S店"};

	}

	@Override
	String getImageUrl() {

		return Utils.parserMaintain(getActivity());
	}

}
