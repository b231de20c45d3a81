package com.dalvelix.traffic.payment.baidu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.android.pay.BaiduPay;
import com.baidu.android.pay.PayCallBack;
import com.dalvelix.traffic.payment.AlipayPay;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Payment through the Baidu wallet. The wallet's answer reaches the caller's Handler like an Alipay
 * answer: what = AlipayPay.SDK_PAY_FLAG, obj = "resultStatus={...};memo={...};result={}", with 9000
 * for paid, 8000 for still being confirmed and 6001 for cancelled or failed, so that
 * payment.Result reads both wallets the same way.
 */
public class EbPay {

	/**
	 * The wallet merchant number. Neither it nor the merchant's signing key is part of the project,
	 * so an order made by createOrderInfo goes out unsigned and the wallet refuses it; orders
	 * signed by the server (webservice.baidupay) are passed to pay() as they are.
	 */
	private static final String SP_NO = "";

	private final Context context;
	private final Handler handler;

	public EbPay(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * The order string for the wallet: orderNo, goods name and the amount, given in yuan and sent
	 * in fen, with the creation time, in the wallet's key=value&... form (unsigned, see SP_NO).
	 */
	public String createOrderInfo(Context context, String orderNo, String goodsName, String totalAmount) {
		String createTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
		String[][] params = {
				{ "currency", "1" },
				{ "goods_name", goodsName },
				{ "input_charset", "1" },
				{ "order_create_time", createTime },
				{ "order_no", orderNo },
				{ "pay_type", "2" },
				{ "return_url", "http://notify.example/baidupaynotify/" + orderNo },
				{ "service_code", "1" },
				{ "sp_no", SP_NO },
				{ "total_amount", new BigDecimal(totalAmount).movePointRight(2).toPlainString() } };
		StringBuilder order = new StringBuilder();
		for (String[] param : params) {
			if (order.length() > 0) {
				order.append('&');
			}
			order.append(param[0]).append('=').append(urlEncode(param[1] == null ? "" : param[1]));
		}
		return order.toString();
	}

	/**
	 * Starts the wallet for orderInfo. With a login token (bduss) the wallet uses that user and the
	 * given user type; without one it asks the user itself.
	 */
	public void pay(int userType, String bduss, String orderInfo) {
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(bduss)) {
			params.put(BaiduPay.USER_TYPE_KEY, String.valueOf(userType));
			params.put(BaiduPay.TOKEN_VALUE_KEY, bduss);
		}
		BaiduPay.getInstance().doPay(context, orderInfo, new PayCallBack() {
			@Override
			public void onPayResult(int stateCode, String payDesc) {
				String status;
				if (stateCode == BaiduPay.PAY_STATUS_SUCCESS) {
					status = "9000";
				} else if (stateCode == BaiduPay.PAY_STATUS_PAYING) {
					status = "8000";
				} else {
					status = "6001";
				}
				Message msg = handler.obtainMessage(AlipayPay.SDK_PAY_FLAG);
				msg.obj = "resultStatus={" + status + "};memo={" + (payDesc == null ? "" : payDesc) + "};result={}";
				handler.sendMessage(msg);
			}
		}, params);
	}

	private static String urlEncode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
