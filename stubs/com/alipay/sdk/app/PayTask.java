/*
 * Stand-in for the Alipay SDK's PayTask (old mobile.securitypay API). Billing stand-in: there is no
 * Alipay wallet here, so every payment answers unpaid (resultStatus 4000, "order payment failed")
 * and no account is logged in.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** The answer to every pay() call, in the SDK's result format. */
	private static String payAnswer = "resultStatus={4000};memo={支付宝钱包不可用，订单未支付};result={}";

	public PayTask(Activity activity) {
	}

	/** Blocks like the real wallet would, then reports the order as not paid. */
	public String pay(String payInfo) {
		return payAnswer;
	}

	public boolean checkAccountIfExist() {
		return false;
	}

	public String getVersion() {
		return "stand-in";
	}
}
