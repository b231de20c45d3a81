/*
 * Shows one order's details fetched over SOAP each time the screen resumes, then offers the action
 * that fits the order's current status. onCreate wires the views and reads the intent extras "id",
 * "price" and "order_type". onResume sends OrderDetailsRequest, and its reply in `handler` fills
 * md, currentStatusCode, mids, mid, pictureUrl and orderType, then calls initButtonDisContent to
 * label the buttons. statusClickListener reads currentStatusCode to choose between cancelling,
 * choosing a payment method, an order operation or the review screen. Alipay and Baidu wallet
 * results come back to mHandler, where a "9000" status reports the payment to the server through
 * payWashRequest(). Every request handler treats what 300 as a reply, 520 as a timeout and any
 * other value as a failure.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.orderinfo.BaseOrderInfoAct;
import com.dalvelix.traffic.payment.AlipayPay;
import com.dalvelix.traffic.payment.Result;
import com.dalvelix.traffic.payment.baidu.EbPay;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.webservice.OrderDetails.orderdetail.OrderDetailsRequest;
import com.dalvelix.traffic.webservice.OrderDetails.orderdetail.OrderDetailsResponse;
import com.dalvelix.traffic.webservice.baidupay.BaiduPayRenponse;
import com.dalvelix.traffic.webservice.baidupay.BaiduPayRequest;
import com.dalvelix.traffic.webservice.cancalOrder.CancalOrderRequest;
import com.dalvelix.traffic.webservice.pay.PayOrderRequest;
import com.dalvelix.traffic.webservice.pay.PayWashResponse;
import com.dalvelix.traffic.webservice.status.OrderStatusRequest;
import com.dalvebex.webservice.order.details.MineOrderDetails_;
import com.umeng.analytics.MobclickAgent;

import org.ksoap2.serialization.SoapObject;

/**
 * initReplyView, refreshAuthorCode, refreshReplying and orderReplingLaout are not declared here,
 * so they come from BaseOrderInfoAct.
 */
public class OrderInfoActivity extends BaseOrderInfoAct {

	// 订单编号
	private TextView order_id;
	// 发布时间
	private TextView releasedate;
	// 订单类型
	private TextView ordertype;
	// 成交金额
	private TextView payprice;
	// 订单状态
	private TextView orderstatus;
	// 换状态按钮
	private Button changeStatusBtn;
	/**
	 * Holds the rework and refund buttons and is made visible only for status 3 or 5.
	 */
	private LinearLayout reworkRefundLayout;
	/**
	 * orderid comes from the "id" extra and keys every request; price starts from the "price"
	 * extra and is replaced by the paid amount once setPriceText sees a status above 2.
	 */
	private String orderid, price;
	// 查看成交商家的控件
	private TextView confirmMerchantsLayout;

	private TextView payStatus;// 成交金额/意向金额文字,在意向金额到成交金额中变化
	/**
	 * Stays null until a details reply with result 0 arrives, and setPriceText, startRlesActivity
	 * and payWashRequest() all read it.
	 */
	MineOrderDetails_ md;// 订单详情对象

	private final String mPageName = "OrderInfoActivity";

	private String TAG = "OrderInfoActivity";
	/**
	 * Starts at 0, which matches no case in initButtonDisContent or statusClickListener, so taps
	 * do nothing until details load.
	 */
	private int currentStatusCode = 0;
	// 订单对应的商家id，意向单
	private String mids = "";
	// 订单对应的商家id，成交单
	private int mid = 0;
	/**
	 * Merchant head picture passed to SellerDetailsActivity along with mid.
	 */
	private String pictureUrl = "";
	/**
	 * orderType is the type the server returns and is sent with BaiduPayRequest; order_type comes
	 * from the intent and selects the detail screen and the details request.
	 */
	private int orderType = 0;
	private int order_type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderinfoact);
		Log.e("123", "-------------------------------------------------->OrderInfoActivity");

		payStatus = (TextView) findViewById(R.id.orderinfo_pay_status);
		order_id = (TextView) findViewById(R.id.order_id);
		releasedate = (TextView) findViewById(R.id.releasedate);
		ordertype = (TextView) findViewById(R.id.ordertype);
		orderstatus = (TextView) findViewById(R.id.orderstatus);
		payprice = (TextView) findViewById(R.id.payprice);
		changeStatusBtn = (Button) findViewById(R.id.order_change_status_btn);
		reworkRefundLayout = (LinearLayout) findViewById(R.id.rework_refund_layout);
		confirmMerchantsLayout = (TextView) findViewById(R.id.businessList);
		initReplyView();

		// All three buttons share one listener, which looks at the view id only for statuses 5 and
		// 3.
		changeStatusBtn.setOnClickListener(statusClickListener);
		((Button) findViewById(R.id.rework_btn)).setOnClickListener(statusClickListener);
		((Button) findViewById(R.id.refund_btn)).setOnClickListener(statusClickListener);
		findViewById(R.id.submit_appointment_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Stays invisible until initButtonDisContent shows it for a status that has an action.
		changeStatusBtn.setVisibility(View.INVISIBLE);
		findViewById(R.id.businessList).setOnClickListener(viewListener);

		orderid = getIntent().getStringExtra("id");
		price = getIntent().getStringExtra("price");
		// The intent price is displayed until setPriceText overwrites it for a status above 2.
		payprice.setText(price);
		Log.e(TAG, "price------->" + payprice.getText().toString());
		order_type = getIntent().getIntExtra("order_type", 0);
		
		LinearLayout contentInfo = (LinearLayout) findViewById(R.id.contentInfo);
		contentInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For any order_type other than 2, 3 or 4 the intent stays null and the tap does
				// nothing.
				Intent intent = null;
				if( order_type == 3 ){
					intent = new Intent(OrderInfoActivity.this,MaintainAct.class);
				}else if( order_type == 4 ){
					intent = new Intent(OrderInfoActivity.this,PostWantAct.class);
				}else if( order_type == 2 ){
					intent = new Intent(OrderInfoActivity.this,UpkeepAct.class);
				}
				if( intent != null ){
					Bundle mBundle = new Bundle();
					mBundle.putString("order", orderid);
					intent.putExtras(mBundle);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 根据当前订单状态，判断当前状态的价格
	 */
	private void setPriceText(int status) {
		// Statuses 1 and 2 are still at the intended-price stage; above 2, the paid amount
		// replaces both the label and the price field, so the later payment and review screens use
		// it. For example, status 25 is above 2, so the amount paid is md.getPaid().
		if (status > 2) {
			payStatus.setText("成交金额");
			payprice.setText(md.getPaid());
			price = md.getPaid();
		} else {
			payStatus.setText("意向金额");
		}
	}

	@Override
	protected void onResume() {
		// Sent on every resume, so coming back from payment or review reloads the order; the reply
		// goes to the `handler` field.
		OrderDetailsRequest requs = new OrderDetailsRequest(handler, orderid, MyApplication.getInstance(this)
				.getSessionId(), order_type);
		requs.getSOAPResponse();
		// Dismissed at the top of handler.handleMessage, whatever the reply.
		DialogUtil.showProgressDialog(this, "正在为您请求订单详情", false);
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	private void initButtonDisContent() {
		// Only sets text and makes views visible and never hides them. Status 5 shows the confirm
		// button and both rework and refund; status 3 shows the layout with rework hidden, so only
		// refund remains.
		switch (currentStatusCode) {
		case 1:
			changeStatusBtn.setText("取消发布");
			changeStatusBtn.setVisibility(View.VISIBLE);
			break;
		case 2:
			changeStatusBtn.setText("等待报价");
			changeStatusBtn.setTextColor(getResources().getColor(R.color.grey));
			changeStatusBtn.setVisibility(View.VISIBLE);
			break;
		case 3:
			reworkRefundLayout.setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.rework_btn)).setVisibility(View.INVISIBLE);
			break;
		case 5:
			changeStatusBtn.setText("确认收车");
			changeStatusBtn.setVisibility(View.VISIBLE);
			reworkRefundLayout.setVisibility(View.VISIBLE);
			break;
		case 7:
			changeStatusBtn.setText("正在退款");
			changeStatusBtn.setTextColor(getResources().getColor(R.color.grey));
			changeStatusBtn.setVisibility(View.VISIBLE);
			break;
		case 10:
			changeStatusBtn.setText("评价");
			changeStatusBtn.setVisibility(View.VISIBLE);
			break;
		case 12:
			changeStatusBtn.setText("已关闭");
			changeStatusBtn.setVisibility(View.VISIBLE);
			break;
		case 25:
			changeStatusBtn.setText("支付");
			changeStatusBtn.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 去评论页
	 */
	private void startRlesActivity() {
		// The review screen gets the merchant name, the type turned into a string, the order id,
		// the current price, the take time and the picture.
		Intent intent = new Intent(OrderInfoActivity.this, RlesEvlActivity.class);
		intent.putExtra("name", md.getmName());
		intent.putExtra("type", md.getType() + "");
		intent.putExtra("id", orderid);
		intent.putExtra("money", price);
		intent.putExtra("time", md.getTakeTime());
		intent.putExtra("pic", md.getHeadPic());
		startActivity(intent);
	}

	View.OnClickListener statusClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The action depends on the order status rather than on the button, except in cases 5
			// and 3.
			switch (currentStatusCode) {
			case 1:
				DialogUtil.showDialog(OrderInfoActivity.this, "是否确认取消发布", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The cancel reply is handled by cancalOrderHandler.
						CancalOrderRequest cancalOrderRequest = new CancalOrderRequest(cancalOrderHandler, orderid);
						cancalOrderRequest.getSOAPResponse();
					}
				});
				break;
			case 12:
				Toast.makeText(OrderInfoActivity.this, "该订单已关闭，不能做任何操作。", Toast.LENGTH_LONG).show();
				break;
			case 25:
				chosePayType();
				break;
			case 5:
				reworkRefundLayout.setVisibility(View.VISIBLE);
				String content = "";
				int handle = 0;
				// 8, 4 and 6 are the operate ids that payWashRequest(int) sends in
				// OrderStatusRequest; tapping rework, for example, sends 4 with the label "返工".
				if (v.getId() == R.id.order_change_status_btn) {
					handle = 8;
					content = "收车";
				} else if (v.getId() == R.id.rework_btn) {
					content = "返工";
					handle = 4;
				} else if (v.getId() == R.id.refund_btn) {
					handle = 6;
					content = "退款";
				}
				Log.e(TAG, "handle------>" + handle);
				handleOrder(handle, content);
				break;
			case 3:
				// At status 3 only the refund button is shown, so only it acts.
				if (v.getId() == R.id.refund_btn) {
					handleOrder(6, "退款");
				}
				break;
			case 10:
				startRlesActivity();

				break;
			default:
				break;
			}
		}

	};

	/**
	 * -1 until a payment radio button is clicked, then 1 for Alipay or 2 for the other button; it
	 * is sent with PayOrderRequest.
	 */
	private int payType = -1;// 支付方式

	private void handleOrder(final int handle, String content) {
		// The request is sent only when the user confirms the dialog.
		DialogUtil.showDialog(this, "是否确认" + content + "?", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				payWashRequest(handle);
			}
		});
	}

	private RadioButton alipayRadioBtn;
	private RadioButton unionpayRadioBtn;

	/**
	 * 支付
	 */
	private void payLoad() {
		// Reads the radio buttons' checked state, not payType.
		if (alipayRadioBtn.isChecked()) {
			pay(price);
		} else if (unionpayRadioBtn.isChecked()) {
			baiduPay();
		} else {

			Toast.makeText(this, "请选择付款方式", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds the order info on the device with EbPay.createOrderInfo from the displayed type, the
	 * order id and price; onActivityResult calls it with the login token.
	 */
	private void bfPay(int userType, String bduss) {
		EbPay ebPay = new EbPay(this, mHandler);

		String subject = ordertype.getText().toString();
		String body = order_id.getText().toString();
		String orderBody = ebPay.createOrderInfo(this, body, subject, price);

		ebPay.pay(userType, bduss, orderBody);
	}

	/**
	 * 支付方式,+确定后进行支付
	 */
	private void chosePayType() {
		// The negative button is the only button and triggers payLoad; each call inflates a new
		// view, so the radio button fields point at the newest dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择支付方式").setIcon(android.R.drawable.ic_dialog_info);
		builder.setView(getUploadAccidentView());
		builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				payLoad();
			}
		});
		builder.show();
	}

	private View getUploadAccidentView() {
		// Inflated with no parent; the buttons are kept in fields for payLoad and
		// mOnClickListener.
		View view = getLayoutInflater().inflate(R.layout.chose_pay_type, null);
		alipayRadioBtn = (RadioButton) view.findViewById(R.id.order_zhifubao_btn);
		alipayRadioBtn.setOnClickListener(mOnClickListener);
		unionpayRadioBtn = (RadioButton) view.findViewById(R.id.order_yinglian_btn);
		unionpayRadioBtn.setOnClickListener(mOnClickListener);
		return view;
	}

	/**
	 * 支付方式改变
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicking one button unchecks the other and records payType, so at most one is
			// checked when payLoad reads them.
			switch (v.getId()) {
			case R.id.order_zhifubao_btn:
				payType = 1;
				unionpayRadioBtn.setChecked(false);
				break;
			case R.id.order_yinglian_btn:
				payType = 2;
				alipayRadioBtn.setChecked(false);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * AlipayPay and EbPay are both given this handler. what 1 carries a result string parsed by
	 * Result, what 2 a check result, and 103 is posted by this handler itself after a successful
	 * payment.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// Posting 103 queues the server report on the main loop after this message,
					// instead of calling it directly.
					mHandler.sendEmptyMessage(103);
					Toast.makeText(OrderInfoActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					Toast.makeText(OrderInfoActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

				} else {
					// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					Toast.makeText(OrderInfoActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

				}
			}
				break;
			case 2: {
				Toast.makeText(OrderInfoActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
			}
				break;
			case 103:
				payWashRequest();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 提交支付结果
	 */
	private void payWashRequest() {
		// Each call makes its own handler. A result of 0 shows a dialog whose button closes the
		// screen; a timeout or any other failure goes to reUploadResult, which offers to resend.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				DialogUtil.dismissProgressDialog();
				Log.e(TAG, "msg.what------>" + msg.what);
				switch (msg.what) {
				case 300:
					SoapObject soapObject = (SoapObject) msg.obj;
					PayWashResponse response = new PayWashResponse(soapObject);
					response.parseSoapObject();
					if (response.getResult() == 0) {
						DialogUtil.showSingleButtonDialog(OrderInfoActivity.this, "您已支付成功，将会收到“帮您车”的短信验证码，保管好验证码。按预约时间到店施工时，请出示给商家，验证通过后，开始施工。如没有收到短信验证码或有疑问，请联系帮您车客服000-00000000.", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}

						});

					} else {
						Toast.makeText(OrderInfoActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
					}
					break;
				case 520:
					reUploadResult("上传支付结果超时，请重新上传或者联系客服。");
					break;
				default:
					reUploadResult("上传结果失败，请重新上传或者联系客服。");
					break;
				}
			}
		};
		DialogUtil.showProgressDialog(this, "正在提交支付结果", false);
		String sessionId = MyApplication.getInstance(this).getSessionId();
		// Sends md.getPaid() rather than price, with the selected payType.
		PayOrderRequest request = new PayOrderRequest(handler, md.getPaid(), payType, orderid, sessionId);
		request.getSOAPResponse();
	}

	/**
	 * Each confirmation calls payWashRequest() again, so the user can retry as often as they like.
	 */
	private void reUploadResult(String message) {
		DialogUtil.showDialog(this, message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				payWashRequest();
			}
		});
	}

	/**
	 * 调用支付宝支付
	 * 
	 * @param price
	 *            最终支付的价格
	 */
	private void pay(String price) {
		AlipayPay alipayPay = new AlipayPay(this, mHandler);

		String subject = ordertype.getText().toString();
		String body = order_id.getText().toString();

		// The order id, type and price must all be non-empty, otherwise an error dialog is shown
		// and no payment starts.
		if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(body) && !TextUtils.isEmpty(subject)) {
			alipayPay.pay(body, subject, price);
		} else {
			DialogUtil.showDialog(this, "订单异常，请重新购买.");
		}
	}

	/**
	 * Sends operateId (8, 4 or 6 from statusClickListener) in OrderStatusRequest; a result of 0
	 * shows the server description, and its button closes the screen.
	 */
	private void payWashRequest(int operateId) {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				DialogUtil.dismissProgressDialog();
				Log.e(TAG, "msg.what------>" + msg.what);
				switch (msg.what) {
				case 300:
					SoapObject soapObject = (SoapObject) msg.obj;
					PayWashResponse response = new PayWashResponse(soapObject);
					response.parseSoapObject();
					if (response.getResult() == 0) {
						DialogUtil.showSingleButtonDialog(OrderInfoActivity.this, response.getDescription(),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								});
						// currentStatusCode is not changed here, so the same buttons are labeled
						// again.
						initButtonDisContent();
					} else {
						Toast.makeText(OrderInfoActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
					}
					break;
				case 520:
					Toast.makeText(OrderInfoActivity.this, "连接超时", Toast.LENGTH_LONG).show();
					break;
				default:
					Toast.makeText(OrderInfoActivity.this, "数据异常", Toast.LENGTH_LONG).show();
					break;
				}
			}
		};
		DialogUtil.showProgressDialog(this, "正在操作订单", false);
		String sessionId = MyApplication.getInstance(this).getSessionId();
		OrderStatusRequest request = new OrderStatusRequest(handler, orderid, operateId, sessionId);
		request.getSOAPResponse();
	}

	View.OnClickListener viewListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A non-zero mid means a merchant has closed the deal and opens its details; otherwise
			// the list of bidding merchants opens, and only when mids is non-empty.
			if (mid != 0) {
				Intent intent = new Intent(OrderInfoActivity.this, SellerDetailsActivity.class);
				intent.putExtra("mid", mid);
				intent.putExtra("picture", pictureUrl);
				startActivity(intent);
			} else {
				if (!TextUtils.isEmpty(mids)) {
					Intent intent = new Intent(OrderInfoActivity.this, GraberListActivity.class);
					intent.putExtra("all_merchant_ids", mids);
					intent.putExtra("orderid", orderid);
					intent.putExtra("price", price);
					Log.e(TAG, "price------->" + price);
					startActivity(intent);
				}
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * The cancel reply is parsed with OrderDetailsResponse only for its result and description; a
	 * result of 0 shows a dialog whose button closes the screen.
	 */
	Handler cancalOrderHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:// 正常
				SoapObject response = (SoapObject) msg.obj;
				OrderDetailsResponse orderDetailsResponse = new OrderDetailsResponse(response);
				orderDetailsResponse.parseSoapObject();
				if (orderDetailsResponse.getResult() == 0) {
					DialogUtil.showSingleButtonDialog(OrderInfoActivity.this, orderDetailsResponse.getDescription(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							});
				} else {
					Toast.makeText(OrderInfoActivity.this, orderDetailsResponse.getDescription(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			case 520:
				Toast.makeText(OrderInfoActivity.this, "取消订单超时", Toast.LENGTH_LONG).show();
				break;
			default:
				Toast.makeText(OrderInfoActivity.this, "订单异常", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	/**
	 * 请求取得订单详情的Handler
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DialogUtil.dismissProgressDialog();
			switch (msg.what) {
			case 300:
				SoapObject response = (SoapObject) msg.obj;
				OrderDetailsResponse orderDetailsResponse = new OrderDetailsResponse(response);
				orderDetailsResponse.parseSoapObject();
				if (orderDetailsResponse.getResult() == 0) {
					// md must be set before setPriceText, which reads md.getPaid().
					md = orderDetailsResponse.getAcount();

					setPriceText(md.getStatus());

					order_id.setText(orderDetailsResponse.getAcount().getId());
					releasedate.setText(orderDetailsResponse.getAcount().getPublishTime());
					ordertype.setText(orderDetailsResponse.getAcount().getTypeStr());
					orderstatus.setText(orderDetailsResponse.getAcount().getStatusStr());
					currentStatusCode = orderDetailsResponse.getAcount().getStatus();

					mids = orderDetailsResponse.getAcount().getMids();
					mid = md.getMid();
					pictureUrl = md.getHeadPic();
					orderType = orderDetailsResponse.getAcount().getType();

					if (mid != 0) {
						confirmMerchantsLayout.setText(md.getmName());
					} else {
						if (!TextUtils.isEmpty(mids)) {
							// The count is the number of comma-separated ids; "12,34,56" gives
							// three merchants.
							String businessId[] = mids.split(",");
							confirmMerchantsLayout.setText("当前" + businessId.length + "家应拍");
						} else {
							confirmMerchantsLayout.setText("当前0家应拍");
						}
					}

					// The check code is shown for status 3 and above, except 25.
					if (orderDetailsResponse.getAcount().getStatus() >= 3
							&& orderDetailsResponse.getAcount().getStatus() != 25) {
						// 显示校验码
						refreshAuthorCode(orderDetailsResponse.getAcount().getCode());
					}

					// Only status 13 shows the reply section; every other status hides it.
					if (orderDetailsResponse.getAcount().getStatus() == 13) {
						orderReplingLaout.setVisibility(View.VISIBLE);
						refreshReplying(orderDetailsResponse.getAcount().getRepliedInfo());
					} else {
						orderReplingLaout.setVisibility(View.GONE);
					}

					initButtonDisContent();// 根据不同的状态显示不同的效果
				} else {
					Toast.makeText(OrderInfoActivity.this, orderDetailsResponse.getDescription(), Toast.LENGTH_LONG)
							.show();
					// Every failure branch in this handler closes the screen after the toast.
					finish();
				}
				break;
			case 520:
				Toast.makeText(OrderInfoActivity.this, "连接超时", Toast.LENGTH_LONG).show();
				finish();
				break;
			default:
				Toast.makeText(OrderInfoActivity.this, "订单异常", Toast.LENGTH_LONG).show();
				finish();
				break;
			}
		}
	};

	/**
	 * 从快捷登录页面返回后的处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 从快捷登录界面返回
		if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
			// After request 23 returns RESULT_OK, the "token" extra is used as bduss; an empty
			// token starts no payment.
			String bduss = intent.getStringExtra("token");
			if (!TextUtils.isEmpty(bduss)) {
				bfPay(0, bduss);
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * 百度钱包支付
	 */
	private void baiduPay() {
		// Uses the order id as displayed, which the details handler sets from the order.
		String orderId = order_id.getText().toString();
		BaiduPayRequest baiduPayRequest = new BaiduPayRequest(baiduPayHandler, orderId, orderType, MyApplication
				.getInstance(this).getSessionId());
		baiduPayRequest.getSOAPResponse();
	}

	/**
	 * Pays with order info built by the server rather than on the device.
	 */
	private void bfPay(int userType, String bduss, String orderInfo) {
		EbPay ebPay = new EbPay(this, mHandler);
		ebPay.pay(userType, bduss, orderInfo);
	}

	Handler baiduPayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				SoapObject soapObj = (SoapObject) msg.obj;
				// soapObj is logged only when it is not null, but BaiduPayRenponse is built from
				// it either way.
				if (soapObj != null) {
					Log.e(TAG, "soapObj------------>" + soapObj.toString());
				}
				BaiduPayRenponse baiduPayRenponse = new BaiduPayRenponse(soapObj);
				baiduPayRenponse.parseSoapObject();
				// With a result of 0 and non-empty order info, payment starts with user type -1
				// and no token; empty order info does nothing.
				if (baiduPayRenponse.result == 0) {
					String orderInfo = baiduPayRenponse.getOrderInfo();
					if (orderInfo != null && !orderInfo.equals("")) {
						bfPay(-1, null, orderInfo);
					}
				} else {
					Toast.makeText(OrderInfoActivity.this, baiduPayRenponse.getDescription(), Toast.LENGTH_LONG).show();
				}
				break;
			case 520:
				Toast.makeText(OrderInfoActivity.this, "请求超时", Toast.LENGTH_LONG).show();
				break;
			default:
				Toast.makeText(OrderInfoActivity.this, "请求失败，请检查网络。", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
}
