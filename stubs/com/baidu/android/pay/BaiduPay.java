/*
 * Stand-in for the Baidu wallet SDK's BaiduPay. Billing stand-in: there is no Baidu wallet here, so
 * every payment answers unpaid (state 2, cancelled) through the callback on the main thread.
 */
package com.baidu.android.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class BaiduPay {

	public static final int PAY_STATUS_SUCCESS = 0;
	public static final int PAY_STATUS_PAYING = 1;
	public static final int PAY_STATUS_CANCEL = 2;

	/** Parameter keys of doPay: the user type and the login token (bduss). */
	public static final String USER_TYPE_KEY = "userType";
	public static final String TOKEN_VALUE_KEY = "tokenValue";

	private static BaiduPay instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private BaiduPay() {
	}

	public static synchronized BaiduPay getInstance() {
		if (instance == null) {
			instance = new BaiduPay();
		}
		return instance;
	}

	/** Orientation of the wallet screens; the stand-in has none. */
	public void setOrientation(Activity activity, int orientation) {
	}

	public void doPay(Context context, String orderInfo, final PayCallBack callBack, Map<String, String> params) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onPayResult(PAY_STATUS_CANCEL, "百度钱包不可用，订单未支付");
			}
		});
	}
}
