/*
 * Builds an order string in the key="value"&... form the Alipay SDK reads, signs it with an RSA
 * key from string resources through SignUtils, and hands it to PayTask on a new background thread.
 * Results come back only through the Handler given to the constructor: pay posts a message whose
 * what is SDK_PAY_FLAG with the SDK's result string, and check posts SDK_CHECK_FLAG with a
 * Boolean. The Handler's owner tells the two apart by what, and its Looper decides which thread
 * handles them.
 */
package com.dalvelix.traffic.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dalvelix.traffic.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AlipayPay {
	
	private static final String TAG = "AlipayPay";
	
	/**
	 * Supplies the string resources for the order and signature, and is the context every PayTask
	 * is built with.
	 */
	private Activity activty;
	
	// Handler
	public static final int SDK_PAY_FLAG = 1;
	public static final int SDK_CHECK_FLAG = 2;
	/**
	 * Messages are sent from worker threads; the Handler runs them on the thread of its own
	 * Looper.
	 */
	private Handler mHandler;
	// 构造函数
	public AlipayPay(Activity activty,Handler mHandler)
	{
		this.activty = activty;
		this.mHandler = mHandler;
	}
	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay(String name,String description,String price) {
		
		// 订单
		String orderInfo = getOrderInfo(name, description, price);
		Log.d(AlipayPay.TAG, "");
		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		// UTF-8 is a charset every Java platform must support, so the catch keeps the unencoded
		// signature only in theory.
		try {
			// 对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		// PayTask.pay blocks until the payment flow ends, so it runs on its own thread and the
		// result is posted back rather than returned.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activty);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				AlipayPay.this.mHandler.sendMessage(msg);
			}
		};

		// 异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public void check(View v) {
		// checkAccountIfExist also blocks; its boolean is boxed into a Boolean in msg.obj.
		Runnable checkRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(activty);
				// 调用查询接口，获取查询结果
				boolean isExist = payTask.checkAccountIfExist();

				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				msg.obj = isExist;
				AlipayPay.this.mHandler.sendMessage(msg);
			}
		};

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}

	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		// Runs on the calling thread and shows a Toast, so it must be called from a thread with a
		// Looper, such as the main thread.
		PayTask payTask = new PayTask(activty);
		String version = payTask.getVersion();
		Toast.makeText(activty, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String subject, String body, String price) {
		// Each value is wrapped in double quotes and pairs are joined with &; subject fills
		// out_trade_no, subject and the end of the notify path, so subject "A1", body "wash" and
		// price "0.01" give out_trade_no="A1"&subject="A1"&body="wash"&total_fee="0.01".
		Log.e("yyx", "subject--->" + subject);
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\""
				+ activty.getResources().getString(R.string.partner) + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\""
				+ activty.getResources().getString(R.string.seller) + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + subject + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		// app订单地址业务处理回调地址
		orderInfo += "&notify_url=\"" + "http://notify.example/alipayrequirenotify/"+subject + "\"";
		
		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号
	 * 
	 */
	public String getOutTradeNo() {
		// Ten date digits are followed by the text of a random int and cut to 15 characters; for
		// example "0315142530" plus "1234567890" gives "031514253012345", and a negative int puts
		// its minus sign at position 11.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		// Signs with the private key stored in the rsa_private string resource.
		return SignUtils.sign(content, activty.getResources().getString(R.string.rsa_private));
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}
	
}
