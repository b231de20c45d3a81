package com.dalvelix.traffic.webservice.passworld;

import com.dalvelix.traffic.webservice.changepwd.ChangePwdInfo;

/**
 * Request data of findPassword: the first two fields of ChangePwdInfo, index 0 "sessionId" and
 * index 1 "newPassword". oldPassword and flag are not sent.
 */
public class NewPasswordInfo extends ChangePwdInfo {

	@Override
	public int getPropertyCount() {
		return 2;
	}

}
