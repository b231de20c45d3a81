/*
 * Shows one car-wash order fetched by its id and offers the action that fits its status code.
 * onCreate sends a WashOrderInfoDetailsRequest whose reply reaches the handler field. That handler
 * fills the labels and stores the details object md, the price, the pay order type and
 * currentStatusCode. These fields are shared state read by the click listener l, the payment
 * dialog and the status requests, and before the reply arrives currentStatusCode is 0, which no
 * click case handles. Payment runs through AlipayPay or EbPay, whose outcome comes back on
 * mHandler and is then reported with a PayOrderRequest; other status changes go through
 * OrderStatusRequest.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.orderinfo.BaseOrderInfoAct;
import com.dalvelix.traffic.payment.AlipayPay;
import com.dalvelix.traffic.payment.Result;
import com.dalvelix.traffic.payment.baidu.EbPay;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.webservice.OrderDetails.carorderdetail.WashOrderInfoDetails;
import com.dalvelix.traffic.webservice.OrderDetails.carorderdetail.WashOrderInfoDetailsRequest;
import com.dalvelix.traffic.webservice.OrderDetails.carorderdetail.WashOrderInfoDetailsResponse;
import com.dalvelix.traffic.webservice.OrderDetails.orderdetail.OrderDetailsResponse;
import com.dalvelix.traffic.webservice.baidupay.BaiduPayRenponse;
import com.dalvelix.traffic.webservice.baidupay.BaiduPayRequest;
import com.dalvelix.traffic.webservice.cancalOrder.CancalOrderRequest;
import com.dalvelix.traffic.webservice.pay.PayOrderRequest;
import com.dalvelix.traffic.webservice.pay.PayWashResponse;
import com.dalvelix.traffic.webservice.status.OrderStatusRequest;

import org.ksoap2.serialization.SoapObject;

public class OrderWashInfoActivity extends BaseOrderInfoAct  {
	/**
	 * Log tag used by the handlers below.
	 */
	private String TAG = "OrderInfoActivity";
	
	private TextView order_id;//订单单号
	private TextView releasedate;//发布时间
	private TextView ordertype;//订单类型
	private TextView orderstatus;//订单状态
	private TextView servicetype;//服务类型
	private TextView cartype;//车类型
	private TextView countprice;//总金额
	private TextView payprice;//已支付金额
	private TextView needprice;//需支付金额
	private Button handleBtn;//操作按钮
	private String orderid;//订单ID
	/**
	 * Details from the last successful load; null until then, and read by the evaluation page and
	 * by the payment report.
	 */
	private WashOrderInfoDetails md;
	
	private String[] cartypes = { "小轿车", "SUV", "商务车",};
	private String[] washtypes = {"普通洗车", "精洗"};
	private String mids = "";
	
	/**
	 * Pay order type taken from the loaded details and sent with the EbPay order request.
	 */
	private int orderType = 0;//支付的订单类型
	/**
	 * Status of the loaded order; 0 until details arrive, and both initButtonDisContent and l
	 * switch on it.
	 */
	private int currentStatusCode = 0;
	
	private RadioButton alipayRadioBtn;
	private RadioButton unionpayRadioBtn;
	
	/**
	 * Amount passed to payment and to the evaluation page; the details reply replaces it with the
	 * order total, so the initial value only holds before that reply.
	 */
	private String price = "0.01";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderwashinfoact);

		order_id = (TextView) findViewById(R.id.order_id);
		releasedate = (TextView) findViewById(R.id.releasedate);
		ordertype = (TextView) findViewById(R.id.ordertype);
		orderstatus = (TextView) findViewById(R.id.orderstatus);
		servicetype = (TextView) findViewById(R.id.servicetype);
		cartype = (TextView) findViewById(R.id.cartype);
		countprice = (TextView) findViewById(R.id.countprice);
		payprice = (TextView) findViewById(R.id.payprice);
		needprice = (TextView) findViewById(R.id.needprice);
		handleBtn = (Button) findViewById(R.id.wash_change_status_btn);		

		Intent intent = getIntent();
		// Order id used for the details, cancel, status and payment-report requests; it is not
		// read back from the screen.
		orderid = intent.getStringExtra("id");
		
		initReplyView();
		
		// The field handler already exists here because field initializers run during
		// construction, before onCreate; the reply reaches it asynchronously.
		WashOrderInfoDetailsRequest orderDetails = new WashOrderInfoDetailsRequest(handler, orderid, MyApplication.getInstance(OrderWashInfoActivity.this).getSessionId());
		orderDetails.getSOAPResponse();
		
		// One listener serves every state; what a click does is decided by currentStatusCode at
		// click time.
		handleBtn.setOnClickListener(l);
		
		View.OnClickListener finishOnClickListener = new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		};
		findViewById(R.id.orderwashinfo_back).setOnClickListener(finishOnClickListener);
	}
	
	/**
	 * 根据订单状态改变按钮上的文字。
	 * 
	 */
	private void initButtonDisContent() {
		// Codes not listed, including 0 before the load, leave the button as the layout defines
		// it. States 2, 7, 12 and 13 get grey text; in l a click in 2, 7 or 13 does nothing and 12
		// only shows a toast.
		switch (currentStatusCode) {
		case 1://未发布
			handleBtn.setText("取消发布");
			handleBtn.setVisibility(View.VISIBLE);
			break;
		case 2://已发布（等待报价）
			handleBtn.setText("等待报价");
			handleBtn.setTextColor(getResources().getColor(R.color.grey));
			handleBtn.setVisibility(View.VISIBLE);
			break;
		case 3://已预约
			handleBtn.setText("申请退款");
			handleBtn.setVisibility(View.VISIBLE);
			break;
		case 5://等待收车
			handleBtn.setText("确认收车");
			handleBtn.setVisibility(View.VISIBLE);
			break;
		case 7://正在退款
			handleBtn.setText("正在退款");
			handleBtn.setTextColor(getResources().getColor(R.color.grey));
			handleBtn.setVisibility(View.VISIBLE);
			break;
		case 10://待评价
			handleBtn.setText("评价");
			handleBtn.setVisibility(View.VISIBLE);
			break;
		case 12://已关闭（未发布）
			handleBtn.setText("已关闭");
			handleBtn.setTextColor(getResources().getColor(R.color.grey));
			handleBtn.setVisibility(View.VISIBLE);
			break;
		case 13://已评价
			handleBtn.setText("已评价");
			handleBtn.setTextColor(getResources().getColor(R.color.grey));
			handleBtn.setVisibility(View.VISIBLE);
			break;
		case 25://待支付
			handleBtn.setText("支付");
			handleBtn.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 打开评价页面
	 */
	private void startRlesActivity() {
		// Reads md, so it is only reached from status 10, which can only come from loaded details.
		Intent intent = new Intent(OrderWashInfoActivity.this, RlesEvlActivity.class);
		intent.putExtra("name", md.getTitle());
		// Sends the order id and the loaded total price along with display fields taken from md.
		intent.putExtra("type", "1");
		intent.putExtra("id", orderid);
		intent.putExtra("money", price);
		intent.putExtra("time", md.getTakeDateAt());
		intent.putExtra("pic", md.getStorePic());
		startActivity(intent);
	}
	
	View.OnClickListener l = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// Dispatches on the order's status, and for status 5 also on which view was clicked; a
			// status absent here ignores the click.
			switch (currentStatusCode) {
			case 1://未发布
				// The cancel reply goes to cancalOrderHandler, which closes the page on success.
				CancalOrderRequest cancalOrder = new CancalOrderRequest(cancalOrderHandler, orderid);
				cancalOrder.getSOAPResponse();//取消订单
				break;
			case 3://已预约
				// In this state only the action button triggers a refund.
				if (arg0.getId() == R.id.wash_change_status_btn) {
					DialogUtil.showDialog(OrderWashInfoActivity.this, "是否确认退款？", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int i) {
							// Operation 6 is sent for a refund both here and from status 5.
							payWashRequest(6);
						}
					});
				}
				break;
			case 5://等待确认收车
				// In status 5 three buttons share this listener: the action button confirms pickup
				// (8), rework_btn requests rework (4) and refund_btn requests a refund (6), each
				// after a confirm dialog.
				if (arg0.getId() == R.id.wash_change_status_btn) {
					DialogUtil.showDialog(OrderWashInfoActivity.this, "是否确认收车？", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int i) {
							payWashRequest(8);
						}
					});
				} else if (arg0.getId() == R.id.rework_btn) {
					DialogUtil.showDialog(OrderWashInfoActivity.this, "是否确认返工？", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int i) {
							payWashRequest(4);
						}
					});
				} else if (arg0.getId() == R.id.refund_btn) {
					DialogUtil.showDialog(OrderWashInfoActivity.this, "是否确认退款？", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int i) {
							payWashRequest(6);
						}
					});
				}
				break;
			case 10://待评价
				startRlesActivity();
				break;
			
			case 12://已关闭（未发布）
				Toast.makeText(OrderWashInfoActivity.this, "该订单已关闭，不能做任何操作。", Toast.LENGTH_LONG).show();
				break;
			case 25:
				/*按钮为“支付”时，点击后总会提示支付宝或银联。*/
				chosePayType();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Builds a fresh choice view each time, so the radio fields point at the view in the dialog
	 * being shown.
	 */
	private void chosePayType() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String strTile = "请选择支付方式";
		builder.setTitle(strTile).setIcon(android.R.drawable.ic_dialog_info);
		builder.setView(getUploadAccidentView());
		// Payment starts only when this button is pressed; closing the dialog any other way sends
		// nothing.
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				payLoad();
			}
		});
		builder.show();
	}
	
	private void payLoad() {
		// Decides from the radio buttons' checked state; with neither checked the user is asked to
		// choose and nothing is sent.
		if (alipayRadioBtn.isChecked()) {
			pay(price);//支付宝
		} else if (unionpayRadioBtn.isChecked()) {
			baiduPay();//银联
		} else {
			Toast.makeText(this, "请选择付款方式", Toast.LENGTH_LONG).show();
		}
	}
	
	private void baiduPay() {
		// Uses the id shown on screen, which came from the details reply, together with the loaded
		// orderType.
		String orderId = order_id.getText().toString();
		BaiduPayRequest baiduPayRequest = new BaiduPayRequest(baiduPayHandler, orderId, orderType, MyApplication.getInstance(OrderWashInfoActivity.this).getSessionId());
		baiduPayRequest.getSOAPResponse();
	}
	
	Handler baiduPayHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 300 carries the SOAP reply; 520 is treated as a timeout and any other code as a
			// network failure, as in the other handlers here.
			case 300:
				SoapObject soapObj = (SoapObject)msg.obj;
				if (soapObj != null) {
					Log.e(TAG, "soapObj------------>" + soapObj.toString());
				}
				// Parsed even when soapObj is null; result 0 means the server returned EbPay order
				// info.
				BaiduPayRenponse baiduPayRenponse = new BaiduPayRenponse(soapObj);
				baiduPayRenponse.parseSoapObject();
				if (baiduPayRenponse.result == 0) {
					String orderInfo = baiduPayRenponse.getOrderInfo();
					Log.e("222", "URL:"+orderInfo);
					// With empty order info no payment starts and nothing is shown.
					if (orderInfo != null && !orderInfo.equals(""))
						bfPay(-1, null, orderInfo);
				} else {
					Toast.makeText(OrderWashInfoActivity.this, baiduPayRenponse.getDescription(), Toast.LENGTH_LONG).show();
				}
				break;
			case 520:
				Toast.makeText(OrderWashInfoActivity.this, "请求超时", Toast.LENGTH_LONG).show();
				break;
			default:
				Toast.makeText(OrderWashInfoActivity.this, "请求失败，请检查网络。", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
	/**
	 * 百度钱包支付
	 * @param orderInfo 支付信息
	 * @param userType 用户类型
	 * @param bduss 用户身份凭证 
	 */
	private void bfPay(int userType, String bduss, String orderInfo){
		// Called from baiduPayHandler with userType -1 and a null bduss; the outcome reaches
		// mHandler.
		EbPay pay = new EbPay(OrderWashInfoActivity.this, mHandler);
		pay.pay(userType, bduss, orderInfo);
	}
	
	/**
	 * 百度钱包支付
	 * @param userType 用户类型
	 * @param bduss 用户身份凭证 
	 */
	private void bfPay(int userType, String bduss){
		// Builds the order info on the device from the displayed type and id and the loaded price,
		// rather than asking the server as baiduPay does; onActivityResult calls it with the token
		// as bduss.
		EbPay pay = new EbPay(OrderWashInfoActivity.this, mHandler);
		String subject = ordertype.getText().toString();
		String orderNo = order_id.getText().toString();
		String money = price;
		String orderInfo = pay.createOrderInfo(OrderWashInfoActivity.this, orderNo, subject, money);
		pay.pay(userType, bduss, orderInfo);
	}
	
	private View getUploadAccidentView() {
		View view = getLayoutInflater().inflate(R.layout.chose_pay_type, null);
		// Both buttons share mOnClickListener, which unchecks the other one, so at most one stays
		// checked.
		alipayRadioBtn = (RadioButton) view.findViewById(R.id.order_zhifubao_btn);
		alipayRadioBtn.setOnClickListener(mOnClickListener);
		unionpayRadioBtn = (RadioButton) view.findViewById(R.id.order_yinglian_btn);
		unionpayRadioBtn.setOnClickListener(mOnClickListener);
		return view;
	}
	
	private int payType = -1;
	
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.order_zhifubao_btn:
				payType = 1;// 支付宝支付
				unionpayRadioBtn.setChecked(false);
				break;
			case R.id.order_yinglian_btn:
				payType = 2;// 银联支付
				alipayRadioBtn.setChecked(false);
				break;
			default:
				break;
			}

		}
	};
	
	/**
	 * Reports a finished payment for this order, sending the loaded total from md with the fixed
	 * type 1. reUploadResult calls it again after a failure, so the user can retry.
	 */
	private void  payWashRequest() {	
		Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				// Dismissed first, so every outcome, errors included, closes the progress dialog
				// opened below.
				DialogUtil.dismissProgressDialog();
				Log.e(TAG, "msg.what------>" + msg.what);
				switch (msg.what) {
				case 300:
					PayWashResponse payWashResponse = new PayWashResponse((SoapObject)msg.obj);
					payWashResponse.parseSoapObject();
					// On success the confirmation is shown, and the page closes only when the user
					// presses its button.
					if (payWashResponse.getResult() == 0) {
						DialogUtil.showSingleButtonDialog(OrderWashInfoActivity.this, 
								"您已支付成功，将会收到“示例平台”的短信验证码，保管好验证码。按预约时间到店施工时，请出示给商家，验证通过后，开始施工。如没有收到短信验证码或有疑问，请联系示例平台客服000-00000000.", 
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0, int arg1) {
										finish();
									}
								});
					} else {
						Toast.makeText(OrderWashInfoActivity.this, payWashResponse.getDescription(), Toast.LENGTH_LONG).show();
					}
					break;
				// Timeouts and failures both offer a retry instead of dropping the payment report.
				case 520:
					reUploadResult("上传支付结果超时，请重新上传或者联系客服。");
					break;
				default:
					reUploadResult("上传结果失败，请重新上传或者联系客服。");
					break;
				}
			}
		};
		// Not cancelable, so the user waits for the reply before doing anything else.
		DialogUtil.showProgressDialog(this, "正在提交支付结果", false);
		String sessionId = MyApplication.getInstance(OrderWashInfoActivity.this).getSessionId();
		PayOrderRequest payOrderRequest = new PayOrderRequest(handler, md.getAll(), 1, orderid, sessionId);
		payOrderRequest.getSOAPResponse();
	}

	private void pay(String price) {
		AlipayPay alipayPay = new AlipayPay(this, mHandler);
		String subject = ordertype.getText().toString();
		String orderId = order_id.getText().toString();
		// Refuses to pay when the amount, displayed id or type text is empty, e.g. before the
		// details reply has filled the labels.
		if (TextUtils.isEmpty(price) || TextUtils.isEmpty(orderId) || TextUtils.isEmpty(subject)) {
			DialogUtil.showDialog(this, "订单异常，请重新购买.");
			return;
		}
		alipayPay.pay(orderId, subject, price);
	}

	/**
	 * Receives payment outcomes from AlipayPay and EbPay, both built with this handler. What 1
	 * holds a result string, 2 a check result shown as text, and 103 leads straight to the payment
	 * report.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					Result resultObj = new Result((String) msg.obj);
					String resultStatus = resultObj.getResultStatus();
					// resultStatus 为“9000”代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						payWashRequest(); // 支付成功， 做相应的业务逻辑处理
						
						Toast.makeText(OrderWashInfoActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "8000")) {
						// No payment report is sent for this code or for a failure; only success
						// and 103 reach payWashRequest().
						Toast.makeText(OrderWashInfoActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值视为支付失败
						Toast.makeText(OrderWashInfoActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case 2: {
					Toast.makeText(OrderWashInfoActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
					break;
				}
				
				case 103:
					payWashRequest(); // 支付成功， 做相应的业务逻辑处理
					break;
					
				default:
					break;
				}
		};
	};
	
	/**
	 * Handles the reply to the cancel request, parsed with OrderDetailsResponse; only result 0
	 * shows the server's text and closes the page once the user confirms.
	 */
	Handler cancalOrderHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				SoapObject soapObj = (SoapObject)msg.obj;
				OrderDetailsResponse cancalResponse = new OrderDetailsResponse(soapObj);
				cancalResponse.parseSoapObject();
				if (cancalResponse.getResult() == 0) {
					DialogUtil.showSingleButtonDialog(OrderWashInfoActivity.this, cancalResponse.getDescription(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
				} else {
					Toast.makeText(OrderWashInfoActivity.this, cancalResponse.getDescription(), Toast.LENGTH_LONG).show();
				}
				break;
			case 520:
				Toast.makeText(OrderWashInfoActivity.this, "取消订单超时", Toast.LENGTH_LONG).show();
				break;
			default:
				Toast.makeText(OrderWashInfoActivity.this, "订单异常", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
	/**
	 * Handles the reply to the details request sent in onCreate; it is the only place that sets
	 * md, price, orderType and currentStatusCode.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				SoapObject soapObj = (SoapObject)msg.obj;
				WashOrderInfoDetailsResponse response = new WashOrderInfoDetailsResponse(soapObj);
				response.parseSoapObject();
				if(response.result == 0) {
					// md and the status are stored before the labels and the button are updated,
					// so later clicks see the fresh values.
					orderType = response.getAcount().getType();
					price = response.getAcount().getAll();
					md = response.getAcount();
					currentStatusCode = response.getAcount().getStatus();
					order_id.setText(response.getAcount().getId());
					releasedate.setText(response.getAcount().getAppointTime());
					ordertype.setText(response.getAcount().getTypeStr());
					orderstatus.setText(response.getAcount().getStatusStr());
					// Wash and car types come 1-based from the server, so 1 picks the first label
					// and 2 the second.
					servicetype.setText(washtypes[((int)response.getAcount().getWashType())-1]);
					cartype.setText(cartypes[((int)response.getAcount().getCarType())-1]);
					countprice.setText(String.valueOf(response.getAcount().getAll()));
					payprice.setText(String.valueOf(response.getAcount().getPaid()));
					needprice.setText(String.valueOf(response.getAcount().getPaying()));
					
					// Statuses of 3 and above show the order's code, except 25 (awaiting payment);
					// e.g. 3, 5 and 10 show it while 1, 2 and 25 do not.
					if ((response.getAcount().getStatus() >= 3) && (response.getAcount().getStatus() != 25)) {
						refreshAuthorCode(response.getAcount().getCode());
					}
					// Only evaluated orders (13) show the reply area.
					if (response.getAcount().getStatus() == 13) {
						orderReplingLaout.setVisibility(View.VISIBLE);
						refreshReplying(response.getAcount().getRepliedInfo());
					} else {
						orderReplingLaout.setVisibility(View.GONE);
					}

					// Runs last, after currentStatusCode is set, so the button matches this reply.
					initButtonDisContent();

					break;
				} else {
					// A failed load or a timeout closes the page, since nothing can be done
					// without details. Other codes only show a toast and leave a page whose clicks
					// do nothing, because the status is still 0.
					Toast.makeText(OrderWashInfoActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
					finish();//必须结束当前页面。
				}
				break;
			case 520:
				Toast.makeText(OrderWashInfoActivity.this, "获取订单详情超时", Toast.LENGTH_LONG).show();
				finish();//必须结束当前页面。
				break;
			default:
				Toast.makeText(OrderWashInfoActivity.this, "订单异常", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
	/**
	 * Sends a status-change operation for this order; callers pass 4 for rework, 6 for refund and
	 * 8 for confirming pickup. The reply handler is created for each call and closes the page on
	 * success.
	 */
	private void payWashRequest(int operateId) {	
		Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				DialogUtil.dismissProgressDialog();
				Log.e(TAG, "msg.what------>" + msg.what);
				switch (msg.what) {
				case 300:
					PayWashResponse payWashResponse = new PayWashResponse((SoapObject)msg.obj);
					payWashResponse.parseSoapObject();
					if (payWashResponse.getResult() == 0) {
						Toast.makeText(OrderWashInfoActivity.this, payWashResponse.getDescription(), Toast.LENGTH_LONG).show();
						initButtonDisContent();
						finish();
					} else {
						Toast.makeText(OrderWashInfoActivity.this, payWashResponse.getDescription(), Toast.LENGTH_LONG).show();
					}
					break;
				case 520:
					Toast.makeText(OrderWashInfoActivity.this,"连接超时", Toast.LENGTH_LONG).show();
					break;
				default:
					Toast.makeText(OrderWashInfoActivity.this, "数据异常", Toast.LENGTH_LONG).show();
					break;
				}
			}
		};
		// Not cancelable, and the handler above dismisses it whatever the reply code.
		DialogUtil.showProgressDialog(OrderWashInfoActivity.this, "正在操作订单", false);
		String sessionId = MyApplication.getInstance(OrderWashInfoActivity.this).getSessionId();
		OrderStatusRequest orderDetails = new OrderStatusRequest(handler, orderid, operateId, sessionId);
		orderDetails.getSOAPResponse();
	}
	
	/**
	 * Shows the given message with a button that re-sends the payment report; it is used when
	 * reporting fails or times out.
	 */
	private void reUploadResult(String content) {
		DialogUtil.showDialog(OrderWashInfoActivity.this, content, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				payWashRequest();
			}
		});
	}
	
	/**
	 * 收到 token 后发起百度钱包支付
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 23 with a non-empty token in the result starts an EbPay payment with
		// userType 0 and the token as bduss; any other result is only passed on to the base class.
		if ((requestCode == 23) && (resultCode == Activity.RESULT_OK)) {
			String token = data.getStringExtra("token");
			if (!TextUtils.isEmpty(token)) {
				bfPay(0, token);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
