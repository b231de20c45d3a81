/*
 * Runs the face-to-face car wash checkout screen: it reads the merchant, wash type, price and ids
 * from the launching intent, books a wash order on the server, pays for it through Alipay or the
 * Baidu wallet, and then reports the payment back to the server. Control passes through Handler
 * callbacks: the wash order reply calls payMoney, the payment SDKs post their result to mHandler,
 * and a success status posts message 103, which sends the payment report. The order id, price, car
 * number and payType held in fields are shared between these steps, so payMoney must run before
 * the report is sent. A server-confirmed report sets result code 11 and closes the screen.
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pay.BaiduPay;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.payment.AlipayPay;
import com.dalvelix.traffic.payment.Result;
import com.dalvelix.traffic.payment.baidu.EbPay;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.util.TrafficUtil;
import com.dalvelix.traffic.webservice.CommonRenponse;
import com.dalvelix.traffic.webservice.WashOrder.WashOrderInfo;
import com.dalvelix.traffic.webservice.WashOrder.WashOrderRequest;
import com.dalvelix.traffic.webservice.WashOrder.WashOrderResponse;
import com.dalvelix.traffic.webservice.baidupay.BaiduPayRenponse;
import com.dalvelix.traffic.webservice.baidupay.BaiduPayRequest;
import com.dalvelix.traffic.webservice.facetofacepay.PayF2FWashRequest;
import com.dalvelix.traffic.webservice.facetofacepay.PayInfo;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.ksoap2.serialization.SoapObject;

public class ConfirmPaymentF2FActivity extends Activity {
    private static final String TAG = "ConfirmPaymentF2FActivity";
    /**
     * Page name reported to MobclickAgent page tracking in onResume and onPause.
     */
    private final String mPageName = "ConfirmPaymentF2FActivity";

    /**
     * Price string from the intent; it is shown on screen and passed unchanged to Alipay, to the
     * locally built Baidu order info and to the payment report.
     */
    private String price;
    private int carType = 0, mid = 0, pidId; //车型，卡券id，商家id_
    /**
     * Server order id, empty until payMoney stores the one returned by the wash order request; the
     * payment report and the local Baidu order info read it.
     */
    private String orderId = "";
    private EditText nameEdit, carNo;
    private RadioButton alipayRadioBtn, unionpayRadioBtn;
    private int payType = 1;// 支付类型，1.支付宝，2.银联

	 /**
	  * Shared by the back button, both payment radio buttons and the pay button; it dispatches on
	  * the clicked view's id.
	  */
	 View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			 switch (v.getId()) {
	            case R.id.confirm_payment_back: {
	                finish();
	                break;
	            }
				// Each payment button clears the other when clicked, so after a click only the
				// clicked method stays checked.
				case R.id.zhifubao_btn: {
					unionpayRadioBtn.setChecked(false);
					break;
				}
				case R.id.yinglian_btn: {
					alipayRadioBtn.setChecked(false);
					break;
				}
				 case R.id.confrim_payment_pay: {
					 String carNumber = carNo.getText().toString();
					 if (!TextUtils.isEmpty(carNumber)) {
						 // A true result from carNoMatches stops the submit here, with no toast
						 // from this code; only a false result goes on to book the order.
						 if (TrafficUtil.carNoMatches(ConfirmPaymentF2FActivity.this, carNumber)) {
							 return;
						 }
						 // The order is booked first; payment starts only from the reply handler
						 // in submitAppointment.
						 submitAppointment();
					} else {
						Toast.makeText(ConfirmPaymentF2FActivity.this, "车牌号码不能为空", Toast.LENGTH_LONG).show();
					}
		                break;
		            }
	        }
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.confirm_payment_p2p_activity);

        findViewById(R.id.confirm_payment_back).setOnClickListener(clickListener);
        findViewById(R.id.confrim_payment_pay).setOnClickListener(clickListener);

        carNo = (EditText) findViewById(R.id.p2p_car_no);
        nameEdit = (EditText) findViewById(R.id.p2p_car_name);
        // Missing extras leave price null and the ids at 0; a null or empty price later blocks the
        // Alipay branch of payMoney.
        price = getIntent().getStringExtra("price");
        carType = getIntent().getIntExtra("vehicle_mode", 0);
        mid = getIntent().getIntExtra("commodity_id", 0);
        pidId = getIntent().getIntExtra("seller_id", 0);
        String merchant_name = getIntent().getStringExtra("merchant_name");
        String wash_type = getIntent().getStringExtra("wash_type");
        ((TextView) findViewById(R.id.merchant_name)).setText(merchant_name);
        ((TextView) findViewById(R.id.wash_type)).setText(wash_type);
        ((TextView) findViewById(R.id.sonfirm_payment_p2p_sum)).setText(price);

        alipayRadioBtn = (RadioButton) findViewById(R.id.zhifubao_btn);
        alipayRadioBtn.setOnClickListener(clickListener);

        unionpayRadioBtn = (RadioButton) findViewById(R.id.yinglian_btn);
        unionpayRadioBtn.setOnClickListener(clickListener);
        // Passes orientation 1 to the Baidu wallet SDK before any payment is started.
        BaiduPay.getInstance().setOrientation(this, 1);
    }

    /**
     * Called with the id from a successful wash order reply. It stores the id first so later steps
     * share it, then picks the payment route from the checked radio button: Alipay requires a
     * non-empty price, order id and car number, while the Baidu route asks the server for order
     * info. payType is set just before each route starts, so the payment report names the method
     * actually used.
     */
    private void payMoney(final String orderId) {
        this.orderId = orderId;
        String carnumber = carNo.getText().toString();
        if (alipayRadioBtn.isChecked()) {
            AlipayPay ap = new AlipayPay(ConfirmPaymentF2FActivity.this, mHandler);
            // Example: an intent without a price extra leaves price null, so this shows the order
            // error dialog and no payment is made.
            if (TextUtils.isEmpty(price) || TextUtils.isEmpty(orderId) || TextUtils.isEmpty(carnumber)) {
                DialogUtil.showDialog(this, "订单异常，请重新购买.");
            } else {
                payType = 1;
                ap.pay(orderId, carnumber, price);
            }
        } else if (unionpayRadioBtn.isChecked()){
            payType = 2;
            baiduPay(orderId);
        } else {
            Toast.makeText(this, "请选择付款方式", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Receives payment results from AlipayPay and EbPay. What 1 carries a result string whose
     * status decides the outcome; what 103 triggers the payment report.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Posting 103 instead of calling payWashRequest directly runs the report
                        // in a later pass of this handler.
                        sendEmptyMessage(103);
                        Toast.makeText(ConfirmPaymentF2FActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending status posts no 103, so no payment report is sent for it.
                            Toast.makeText(ConfirmPaymentF2FActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(ConfirmPaymentF2FActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case 2: {
                    // What 2 only shows the text in msg.obj.
                    Toast.makeText(ConfirmPaymentF2FActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 103: {
                	payWashRequest();
                	break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Reports a finished payment to the server. Its reply handler closes the screen with result
     * code 11 on result 0; any other result, a timeout (520) or any other message code opens a
     * retry dialog that calls this method again.
     */
    private void payWashRequest() {
        DialogUtil.showProgressDialog(ConfirmPaymentF2FActivity.this, "正在请求", false);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dismissed first for every reply code, because the progress dialog was shown for
                // this request.
                DialogUtil.dismissProgressDialog();
                Log.e(TAG, "msg.what------>" + msg.what);
                switch (msg.what) {
                    case 300: {
                        CommonRenponse response = new CommonRenponse((SoapObject) msg.obj);
                        response.parseSoapObject();
                        Toast.makeText(ConfirmPaymentF2FActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
                        if (response.getResult() == 0) {
                            setResult(11);
                            finish();
                        } else {
                            reUploadResult("支付失败,请重新提交或者尽快联系客服人员");
                        }
                        break;
                    }
                    case 520:
                        reUploadResult("连接超时请重新提交或者联系客服人员");
                        Toast.makeText(ConfirmPaymentF2FActivity.this, "连接超时", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        reUploadResult("数据异常重新提交或者联系客服人员");
                        Toast.makeText(ConfirmPaymentF2FActivity.this, "数据异常", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        PayInfo payInfo = new PayInfo();
        String sessionId = MyApplication.getInstance(ConfirmPaymentF2FActivity.this).getSessionId();
        payInfo.setSessionId(sessionId);

        payInfo.setCarNo(carNo.getText().toString());
        // washId carries pidId, the seller id from the intent, as text; payType becomes "1" or "2"
        // the same way.
        payInfo.setWashId(pidId + "");
        payInfo.setPrice(price);
        payInfo.setPayType(payType + "");
        payInfo.setOrderId(orderId);
        PayF2FWashRequest request = new PayF2FWashRequest(handler, payInfo);
        request.getSOAPResponse(); // 请求数据
}

    /**
     * Shows content in a dialog whose button callback resends the payment report, so a user can
     * retry as often as needed with the same stored order data.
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
     * Handles the server reply for Baidu wallet order info; on result 0 with non-empty info it
     * hands that info to EbPay, whose result comes back on mHandler.
     */
    Handler baiduPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 300: {
                SoapObject soapObj = (SoapObject) msg.obj;
                if (soapObj != null) {
                    Log.e(TAG, "soapObj------------>" + soapObj.toString());
                }
                BaiduPayRenponse renponse = new BaiduPayRenponse(soapObj);
                renponse.parseSoapObject();
                if (renponse.result == 0) {
                        String orderInfo = renponse.getOrderInfo();
                        // Null or empty order info ends silently: no toast and no payment.
                        if (orderInfo != null && !orderInfo.equals("")) {
                            bfPay(-1, null, orderInfo);
                        }
                } else {
                    Toast.makeText(ConfirmPaymentF2FActivity.this, renponse.getDescription(), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 520:
                Toast.makeText(ConfirmPaymentF2FActivity.this, "请求超时", Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(ConfirmPaymentF2FActivity.this, "请求失败，请检查网络。", Toast.LENGTH_LONG).show();
                break;
            }
        }
    };

    /**
     * Asks the server for Baidu wallet order info for this order along with the session id; the
     * reply arrives on baiduPayHandler.
     */
    private void baiduPay(String orderId) {
        BaiduPayRequest baiduPayRequest = new BaiduPayRequest(baiduPayHandler, orderId, 1, MyApplication.getInstance(ConfirmPaymentF2FActivity.this)
                .getSessionId());
        baiduPayRequest.getSOAPResponse();
    }

    /**
     * Builds the order info on the device through bfPay(int, String) instead of asking the server.
     */
    private void baiduPay() {
        Log.e(TAG, "baiduPay()");
        bfPay(-1, null);
    }

    /**
     * Creates order info on the device from the stored orderId, the current car number and price,
     * then pays with the given user type and bduss; results go to mHandler.
     */
    private void bfPay(int userType, String bduss) {
        EbPay pay = new EbPay(this, mHandler);
        String orderInfo = pay.createOrderInfo(ConfirmPaymentF2FActivity.this, orderId, carNo.getText().toString(), price);
        pay.pay(userType, bduss, orderInfo);
    }

    /**
     * Pays with order info already supplied by the server; results go to mHandler.
     */
    private void bfPay(int userType, String bduss, String orderInfo) {
        EbPay pay = new EbPay(this, mHandler);
        pay.pay(userType, bduss, orderInfo);
    }


    /**
     * Builds the wash order body, timestamped with the device's current local time in yyyy-MM-dd
     * HH:mm:ss form and filled from the intent ids and both text fields.
     */
    private WashOrderInfo getRequestData() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = formatter.format(cal.getTime());
        WashOrderInfo info = new WashOrderInfo();
        info.setCarType(carType);
        info.setMid(mid);
        info.setPid(pidId);
        info.setCarNo(carNo.getText().toString());
        info.setName(nameEdit.getText().toString());
        // Remark, sex and telephone are fixed values, not user input.
        info.setRemark("无");
        info.setSex("0");
        String sessionId = MyApplication.getInstance(this).getSessionId();
        // uid is the session id parsed as a decimal integer, so Integer.valueOf throws
        // NumberFormatException if the session id is null or holds non-digits.
        info.setUid(Integer.valueOf(sessionId));
        info.setTelephone("0");
        info.setTime(time);
        info.setSessionId(MyApplication.getInstance(this).getSessionId());
        return info;
    }

    /**
     * Books the wash order. The progress dialog is shown before the request so the handler's
     * dismiss has one to close; a reply with result 0 passes the new order id to payMoney, and
     * codes other than 300 and 520 only dismiss the dialog.
     */
    private void submitAppointment() {
        final WashOrderInfo data = getRequestData();
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                DialogUtil.dismissProgressDialog();
                switch (msg.what) {
                    case 300:
                        WashOrderResponse response = new WashOrderResponse((SoapObject) msg.obj);
                        response.parseSoapObject();
                        if (response.getResult() == 0) {
                        	 payMoney(response.getOrderId());
                        } else {
                            Toast.makeText(ConfirmPaymentF2FActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 520:
                        Toast.makeText(ConfirmPaymentF2FActivity.this, "连接超时", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        DialogUtil.showProgressDialog(ConfirmPaymentF2FActivity.this, "正在提交", false);
        WashOrderRequest request = new WashOrderRequest(handler, data);
        request.getSOAPResponse(); // 请求数据
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 23 with RESULT_OK and a non-empty token extra starts a Baidu wallet payment
        // as user type 0, with the token passed as bduss; other results are ignored here.
        if (requestCode == 23) {
            if (resultCode == Activity.RESULT_OK) {
                String token = data.getStringExtra("token"); // 快捷支付协议签约的TOKEN（用于商户高频支付）

                if (!TextUtils.isEmpty(token)) {
                    // 百度钱包账户快捷支付签约成功，唤起支付页面
                    bfPay(0, token);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page and session tracking pair with the matching calls in onPause.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
}
