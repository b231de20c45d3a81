/*
 * Lets the user pay for an order whose id, price and description arrive as Intent extras, using
 * one of two radio-button choices. The first choice pays through AlipayPay directly. The second
 * first asks the server for order info through a SOAP request, then hands that info to EbPay. Both
 * payment clients are given mHandler: a status of "9000" in a what-1 message leads to
 * payWashRequest, which uploads the outcome and offers a retry dialog on timeout or failure.
 * payType must be set before a payment starts, because payWashRequest reads it afterwards.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pay.BaiduPay;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.payment.AlipayPay;
import com.dalvelix.traffic.payment.Result;
import com.dalvelix.traffic.payment.baidu.EbPay;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.webservice.baidupay.BaiduPayRenponse;
import com.dalvelix.traffic.webservice.baidupay.BaiduPayRequest;
import com.dalvelix.traffic.webservice.pay.PayWashRequest;
import com.dalvelix.traffic.webservice.pay.PayWashResponse;
import com.umeng.analytics.MobclickAgent;

import org.ksoap2.serialization.SoapObject;

/**
 * 确认付款
 * 
 * @ClassName: ConfirmPaymentActivity
 * 
 */
public class ConfirmPaymentActivity extends Activity {

	private static final String TAG = "ConfirmPaymentActivity";
	private RadioButton alipayRadioBtn;
	private String orderId;
	private String description;
	private RadioButton unionpayRadioBtn;
	/**
	 * 总价格
	 */
	private String price;
	private final String mPageName = "ConfirmPaymentActivity";
	/**
	 * 支付类型，1是支付宝，2是百度支付
	 */
	private int payType=1;
	/**
	 * Clicking one radio button unchecks the other by hand, so payMoney sees at most one of them
	 * checked.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm_payment_back:
				ConfirmPaymentActivity.this.finish();
				break;
			case R.id.yinglian_btn:
				ConfirmPaymentActivity.this.alipayRadioBtn.setChecked(false);
				break;
			case R.id.zhifubao_btn:
				ConfirmPaymentActivity.this.unionpayRadioBtn.setChecked(false);
				break;
			case R.id.confrim_payment_pay:
				payMoney();

			default:
				break;
			}

		}
	};
	/**
	 * A what-1 message carries a result string parsed by Result; a what-103 message starts the
	 * server upload; a what-2 message just shows its object in a toast.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {

				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// The upload is queued as message 103 on this same handler rather than called
					// inline, so it runs in a later pass after this branch finishes.
					sendEmptyMessage(103);
					Toast.makeText(ConfirmPaymentActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
				} else {
					// “8000”代表支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(ConfirmPaymentActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值判断为支付失败
						Toast.makeText(ConfirmPaymentActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case 103: {
				payWashRequest();
				break;
			}
			case 2: {
				Toast.makeText(ConfirmPaymentActivity.this,
						"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.confirm_payment_activity);
		findViewById(R.id.confirm_payment_back).setOnClickListener(
				clickListener);
		findViewById(R.id.confrim_payment_pay).setOnClickListener(
				clickListener);
		// Any of these extras may be null; only the first payment path in payMoney checks them
		// before paying.
		orderId = getIntent().getStringExtra("order_id");
		price = getIntent().getStringExtra("price");
		description = getIntent().getStringExtra("description");
		((TextView) findViewById(R.id.pay_order_id)).setText(orderId);
		((TextView) findViewById(R.id.order_all_price)).setText(price);
		((TextView) findViewById(R.id.order_need_price)).setText(price);
		((TextView) findViewById(R.id.sonfirm_payment_sum)).setText(price);
		alipayRadioBtn = (RadioButton) findViewById(R.id.zhifubao_btn);
		alipayRadioBtn.setOnClickListener(clickListener);
		unionpayRadioBtn = (RadioButton) findViewById(R.id.yinglian_btn);
		unionpayRadioBtn.setOnClickListener(clickListener);
		BaiduPay.getInstance().setOrientation(this, 1);
	}
	
	/**
	 * 请求接口，告诉服务器支付是成功还是失败。
	 */
	private void payWashRequest() {
		// A new handler is built on each call, and every outcome first dismisses the progress
		// dialog. A what of 300 carries the SOAP reply, 520 is treated as a timeout, and anything
		// else as a failure. Both of the last two go to reUploadResult, which calls this method
		// again, so the user can retry any number of times.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				DialogUtil.dismissProgressDialog();
				Log.e(TAG, "msg.what------>" + msg.what);
				switch (msg.what) {
				case 300:// 请求回来的数据
					PayWashResponse response = new PayWashResponse(
							(SoapObject) msg.obj);
					response.parseSoapObject();
					// A result of 0 means the server accepted the upload; the dialog button
					// returns result code 12 to the caller before finishing.
					if (response.getResult() == 0) {// 成功
						DialogUtil
								.showSingleButtonDialog(
										ConfirmPaymentActivity.this,
										"您已支付成功，将会收到“悦途”的短信验证码，保管好验证码。按预约时间到店施工时，请出示给商家，验证通过后，开始施工。如没有收到短信验证码或有疑问，请联系悦途客服000-00000000.",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												setResult(12);
												ConfirmPaymentActivity.this.finish();
											}
										});
					} else {
						Toast.makeText(ConfirmPaymentActivity.this,
								response.getDescription(),
								Toast.LENGTH_LONG).show();
					}

					break;
				case 520:// 请求超时
					reUploadResult("上传支付结果超时，请重新上传或者联系客服。");
					break;
				default:
					reUploadResult("上传结果失败，请重新上传或者联系客服。");
					break;
				}
			}
		};
		// Shown before the request so the handler's dismiss call always has a dialog to close.
		DialogUtil.showProgressDialog(this, "正在提交支付结果", false);
		String sessionId = MyApplication.getInstance(this).getSessionId();
		PayWashRequest request = new PayWashRequest(handler, price,
				this.payType, orderId, sessionId);
		request.getSOAPResponse();
	}

	/**
	 * The dialog button reruns payWashRequest with the same price, payType and orderId still held
	 * in the fields.
	 */
	private void reUploadResult(String content) {
		DialogUtil.showDialog(this, content, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				payWashRequest();

			}
		});
	}

	/**
	 * Picks the payment path from the checked radio button. Only the first path validates price,
	 * orderId and description; the second passes orderId straight to the server request.
	 */
	private void payMoney() {
		if (alipayRadioBtn.isChecked()) {
			AlipayPay ap = new AlipayPay(this, mHandler);
			if (TextUtils.isEmpty(price) || TextUtils.isEmpty(orderId)
					|| TextUtils.isEmpty(description)) {
				DialogUtil.showDialog(this, "订单异常，请重新购买.");
			} else {
				// Recorded here so the later upload reports the method actually used; 1 matches
				// the field's documented code for the first option.
				this.payType=1;
				ap.pay(orderId, description, price);
			}
		} else if (unionpayRadioBtn.isChecked()) {
			this.payType=2;
			baiduPay(orderId);
		} else {
			Toast.makeText(ConfirmPaymentActivity.this, "请选择付款方式",
					Toast.LENGTH_LONG).show();
		}
	}

	private void baiduPay() {

		bfPay(-1, null);
	}
	   /**
	    * Builds the order info locally with a fixed subject text instead of fetching it from the
	    * server. onActivityResult calls this with usePrefer 0 and the returned token.
	    */
	   private void bfPay(
               int usePrefer,
               String bduss
       ) {
           EbPay pay = new EbPay(this, mHandler);
           String orderInfo = pay.createOrderInfo(this, orderId, "洗车", price);
           pay.pay(usePrefer, bduss, orderInfo);

       }
       @Override
	   protected void onActivityResult(int requestCode, int resultCode, Intent data) 
       {
           switch (requestCode)
           {
               // Request code 23 with RESULT_OK carries a token. A non-empty token restarts
               // payment through the local-order bfPay. A missing or empty token, or any other
               // result code, does nothing.
               case 23:
                   if (resultCode == RESULT_OK)
                   {
                       String token = data.getStringExtra("token");
                       if (!TextUtils.isEmpty(token))
                       {
                           bfPay(0, token);
                       }
                   }
                   break;
               default:
                   break;
           }
           super.onActivityResult(requestCode, resultCode, data);
       }
	@Override
	public void onResume() {
		super.onResume();
		// The same page name is paired with onPageEnd in onPause, so each visit is timed from
		// resume to pause.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * This overload takes order info already built by the server reply; baiduPayHandler calls it
	 * with payFlag -1 and no bduss.
	 */
	private void bfPay(
            int payFlag,
            String bduss,
            String orderInfo
            ) {
		EbPay pay = new EbPay(this, mHandler);
        pay.pay(payFlag, bduss, orderInfo);
    
    }

	/**
	 * Asks the server for the order info for this orderId, sending the fixed argument 1 and the
	 * session id; the reply is delivered to baiduPayHandler.
	 */
	private void baiduPay(String orderId) {
		BaiduPayRequest baiduPayRequest = new BaiduPayRequest(baiduPayHandler,
				orderId, 1, MyApplication.getInstance(this).getSessionId());
		baiduPayRequest.getSOAPResponse();
	}

	/**
	 * On what 300, a result of 0 with non-empty order info starts the EbPay payment. Empty order
	 * info silently does nothing, and a non-zero result shows the server's description. A what of
	 * 520 is reported as a timeout; any other code as a network failure.
	 */
	Handler baiduPayHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:// 请求回来的数据
				SoapObject soapObj = (SoapObject) msg.obj;
				if (soapObj != null) {
					Log.e("ConfirmPaymentActivity",
							"soapObj------------>" + soapObj.toString());
				}
				BaiduPayRenponse response = new BaiduPayRenponse(soapObj);
				response.parseSoapObject();
				if (response.result == 0) {
					String orderInfo = response.getOrderInfo();
					if (orderInfo != null && !orderInfo.equals("")) {
						bfPay(-1, null, orderInfo);

					}
				} else {
					Toast.makeText(ConfirmPaymentActivity.this,
							response.getDescription(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			case 520:// 请求超时
				Toast.makeText(ConfirmPaymentActivity.this, "请求超时",
						Toast.LENGTH_LONG).show();
				break;
			default:
				Toast.makeText(ConfirmPaymentActivity.this, "请求失败，请检查网络。",
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
}
