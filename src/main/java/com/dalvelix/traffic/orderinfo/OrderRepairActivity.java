/*
 * Shows one repair order, fetched over SOAP on every resume, and drives its next step from the
 * status code the server returns: cancel, refund, rework, accept the car, evaluate or pay a
 * deposit. handler fills the views and currentStatusCode from the details reply;
 * initButtonDisContent then sets the button label and visibility, and listener l acts on clicks by
 * that same code. Payment runs from chosePayType to payLoad, which either pays through AlipayPay
 * or first asks the server for order info (baiduPayHandler) before EbPay. Both are given mHandler,
 * and a "9000" result there reports the payment through payWashRequest(). md, price, mid and mids
 * are written by the details reply and read by the click handlers, so those handlers assume the
 * details have loaded.
 */
package com.dalvelix.traffic.orderinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.adapter.RepairPhotoAdapter;
import com.dalvelix.traffic.payment.AlipayPay;
import com.dalvelix.traffic.payment.Result;
import com.dalvelix.traffic.payment.baidu.EbPay;
import com.dalvelix.traffic.ui.GraberListActivity;
import com.dalvelix.traffic.ui.MaintainAct;
import com.dalvelix.traffic.ui.MyApplication;
import com.dalvelix.traffic.ui.PostWantAct;
import com.dalvelix.traffic.ui.RlesEvlActivity;
import com.dalvelix.traffic.ui.SellerDetailsActivity;
import com.dalvelix.traffic.ui.UpkeepAct;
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
import com.dalvebex.webservice.order.details.RepairImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class OrderRepairActivity extends BaseOrderInfoAct{
	

	
	private String TAG ="OrderInfoActivity";
	/**
	 * Null until the first successful details reply; setPriceText, startRlesActivity, payLoad and
	 * payWashRequest() all dereference it.
	 */
	MineOrderDetails_ md;
	private TextView payStatus,order_id,releasedate,ordertype,orderstatus,payprice;
	private RadioButton alipayRadioBtn,unionpayRadioBtn;
	private Button changeStatusBtn;//订单状态按钮
	
	private TextView confirmMerchantsLayout;//查看已拍商家
	
	private ListView repairPhotoList;//维修照片列表
	
	private RepairPhotoAdapter repairPhotoAdapter; //订单详情返回的维修list
	/**
	 * Shared with repairPhotoAdapter, which is built over this same list in onCreate.
	 */
	private List<RepairImageInfo> repairList=new ArrayList<RepairImageInfo>(); //订单详情返回的维修配件照片集合
	private LinearLayout repairPicLayout,reworkRefundLayout;// 维修图片区域布局 返工，退款布局 
	/**
	 * Stays 0 until details arrive, and 0 matches no case in l or initButtonDisContent, so clicks
	 * before loading do nothing.
	 */
	private	int currentStatusCode=0;//当前订单的状态
	private String orderid;
	/**
	 * Starts as the intent's intended price and is overwritten with the paid amount once the
	 * status passes 2, so later screens and bfPay get the deal amount.
	 */
	private String price;
	/**
	 * Comma-separated merchant ids from the details reply; only its piece count and emptiness are
	 * used here.
	 */
	private String mids = "";
	/**
	 * 0 means no merchant is set on the order; nonzero switches the merchant text and click target
	 * to that one merchant.
	 */
	private int mid = 0;
	private String pictureUrl = "";
	/**
	 * Sent with the details and deposit-info requests and picks which detail screen contentInfo
	 * opens.
	 */
	private int order_type = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, which is why it comes ahead of the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderrepairact);
		// The order id sent with every request on this screen; nothing here checks it for null.
		orderid=getIntent().getStringExtra("id");
		price=getIntent().getStringExtra("price");
		payStatus=(TextView)findViewById(R.id.orderinfo_pay_status);
		order_id=(TextView)findViewById(R.id.order_id);
		releasedate=(TextView)findViewById(R.id.releasedate);
		ordertype=(TextView)findViewById(R.id.ordertype);
		orderstatus=(TextView)findViewById(R.id.orderstatus);
		payprice=(TextView)findViewById(R.id.payprice);
		changeStatusBtn=(Button)findViewById(R.id.order_change_status_btn);
		reworkRefundLayout=(LinearLayout)findViewById(R.id.rework_refund_layout);
		confirmMerchantsLayout =(TextView)findViewById(R.id.businessList);
		repairPhotoList=(ListView)findViewById(R.id.repairPhotoList);
		repairPicLayout=(LinearLayout)findViewById(R.id.repairPicLayout);
		repairPhotoAdapter=new RepairPhotoAdapter(this,repairList);
		repairPhotoList.setAdapter(repairPhotoAdapter);
		// The same listener l serves changeStatusBtn, rework_btn and refund_btn; it tells them
		// apart by view id only when the status is 3 or 5.
		changeStatusBtn.setOnClickListener(l);
		initReplyView();
		((Button)findViewById(R.id.rework_btn)).setOnClickListener(l);
		((Button)findViewById(R.id.refund_btn)).setOnClickListener(l);
		((View)findViewById(R.id.submit_appointment_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	// currentStatusCode, 0 初始状态，1已发布2已拍商家3维修中待验车 4返工中5待财务确认6退款中7已退款8收车成功9拒绝维修10评价 11拒绝支付12关闭订单     13有商家回复，25支付预约金
		
		changeStatusBtn.setVisibility(View.INVISIBLE);
		// The view with id businessList is the same view as confirmMerchantsLayout; its click
		// target depends on mid and mids.
		findViewById(R.id.businessList).setOnClickListener(viewListener);
		payprice.setText(price);
		Log.e(TAG,"price------->"+payprice.getText().toString());
		order_type = getIntent().getIntExtra("order_type", 0);
		LinearLayout contentInfo = (LinearLayout)findViewById(R.id.contentInfo);
		// Opens the matching detail screen for the order type: 3 gives MaintainAct, 4 gives
		// PostWantAct and 2 gives UpkeepAct; any other type gives no intent, so the tap does
		// nothing.
		contentInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = null;
				if (order_type == 3) {
					intent = new Intent(OrderRepairActivity.this,MaintainAct.class);
				}else if (order_type == 4) {
					intent = new Intent(OrderRepairActivity.this,PostWantAct.class);
				}else if(order_type == 2){
					intent = new Intent(OrderRepairActivity.this,UpkeepAct.class);
				}
				if(intent != null){
					Bundle mBundle=new Bundle();//创建Bundle对象
					mBundle.putString("order", orderid);
					intent.putExtras(mBundle);
					startActivity(intent);
				}
			}
		});
	
		
	}
	//价钱的意向或者成交
		private void setPriceText(int status){
			// Above status 2 the label becomes the deal amount from md; otherwise the intent price
			// set in onCreate stays, labelled as the intended amount. For example, status 1 keeps
			// the passed price, while status 3 or 25 shows md.getPaid().
			if(status > 2){
				payStatus.setText("成交金额");
				payprice.setText(md.getPaid());
				price = md.getPaid();
			}else {
				payStatus.setText("意向金额");
				
			}
		}
	
	@Override
	protected void onResume() {
		//订单详情接口
		OrderDetailsRequest orderDetails = new OrderDetailsRequest(handler,orderid,MyApplication.getInstance(this).getSessionId(),order_type);
		orderDetails.getSOAPResponse();
		DialogUtil.showProgressDialog(this, "正在为您请求订单详情", false);
		super.onResume();
	}

	/**
	 * Receives the details reply: what 300 carries a SoapObject, and 520 is shown as a timeout.
	 * Any failure or a nonzero result closes the screen.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			DialogUtil.dismissProgressDialog();
			switch (msg.what) {
			case 300:
				SoapObject soapObj= (SoapObject) msg.obj;
				OrderDetailsResponse response=new OrderDetailsResponse(soapObj);
				response.parseSoapObject();
				if (response.getResult() == 0) {
					md = response.getAcount();
					setPriceText(md.getStatus());
					order_id.setText(response.getAcount().getId());
					releasedate.setText(response.getAcount().getPublishTime());
					ordertype.setText(response.getAcount().getTypeStr());
					orderstatus.setText(response.getAcount().getStatusStr());
					// Both areas are hidden on each reply; the repair photo area is shown again
					// below only when the repair list is non-empty.
					orderReplingLaout.setVisibility(View.GONE);
					repairPicLayout.setVisibility(View.GONE);
					currentStatusCode = response.getAcount().getStatus();
					mid = md.getMid();
					pictureUrl = md.getHeadPic();
					// Per the status list in onCreate, 13 means a merchant has replied, so only
					// then is the reply info passed to refreshReplying.
					if(currentStatusCode == 13){
						refreshReplying(response.getAcount().getRepliedInfo());
					}
					if(md.getRepairList() != null && md.getRepairList().size() > 0){
						repairPhotoAdapter.addRepairView(md.getRepairList());
						// Resizes the ListView to fit all rows after the adapter gets the new
						// items.
						updataListHeight();
						repairPicLayout.setVisibility(View.VISIBLE);
						
					}
					// The code is shown from status 3 on, except 25, which is the deposit-payment
					// state and comes numerically after the others.
					if(response.getAcount().getStatus() >= 3 && response.getAcount().getStatus() != 25){
						refreshAuthorCode(response.getAcount().getCode());
					}
					mids = response.getAcount().getMids();
					if(mid != 0){
						confirmMerchantsLayout.setText(md.getmName());
					}else if(!TextUtils.isEmpty(mids)){
						// Counts merchants by splitting mids on commas, so "12,34,56" shows 3.
						confirmMerchantsLayout.setText("当前"+mids.split(",").length+"家应拍");
					}else {
						confirmMerchantsLayout.setText("当前0家应拍");
					}
					
					// Runs last, after currentStatusCode is set from this reply.
					initButtonDisContent();
				}else {
					Toast.makeText(OrderRepairActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
					finish();
				}
				break;
			case 520:
				Toast.makeText(OrderRepairActivity.this, "连接超时", Toast.LENGTH_LONG).show();
				finish();
				break;
			default:
				Toast.makeText(OrderRepairActivity.this, "订单异常", Toast.LENGTH_LONG).show();
				finish();
				break;
			}
		}
		
	};
	View.OnClickListener l=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// The action depends on the loaded status. Status 1 cancels after confirmation, 3
			// allows only refund (6), and 5 maps accept car, rework and refund to 8, 4 and 6.
			// Status 10 opens evaluation, 12 only warns, and 25 opens payment choice.
			switch (currentStatusCode) {
			//1已发布
			case 1:
				DialogUtil.showDialog(OrderRepairActivity.this, "是否确认取消发布", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The reply goes to cancalOrderHandler, which closes the screen on
						// success.
						CancalOrderRequest cancalOrder = new CancalOrderRequest(cancalOrderHandler,orderid);
						cancalOrder.getSOAPResponse();
					}
				});
				break;
			//3维修中待验车	
				
			case 3:
				// At status 3 only the refund button does anything; the change-status button and
				// the hidden rework button are ignored.
				if(v.getId() == R.id.refund_btn)
				handleOrder(6,"退款");
				break;
			//5待财务确认
			case 5:
				reworkRefundLayout.setVisibility(View.VISIBLE);
				String content = "";
				int handle = 0;
				// Because l is attached only to these three buttons, one branch always sets handle
				// here.
				if(v.getId() == R.id.order_change_status_btn){
					content = "收车";
					handle = 8;
					
				}else if(v.getId() == R.id.rework_btn){
					content = "返工";
					handle = 4;
				}else if(v.getId() == R.id.refund_btn){
					content = "退款";
					handle = 6;
				}
				Log.e(TAG, "handle------>"+handle);
				handleOrder(handle,content);
				break;
			//10评价
			case 10:
				startRlesActivity();
				break;
				//12关闭订单     
			case 12:
				Toast.makeText(OrderRepairActivity.this, "该订单已关闭，不能做任何操作。", Toast.LENGTH_LONG).show();
				break;
				// 支付预约金
			case 25:
				chosePayType();
				break;
			default:
				break;
			}
			
		}
	};
	
	//设置按钮和布局是否显示
	private void initButtonDisContent(){
		// Statuses with no case leave changeStatusBtn as onCreate left it, invisible. Statuses 2
		// and 7 show greyed labels that l does not act on.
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
			
			// Status 3 shows the rework/refund row but hides rework, matching l, which only acts
			// on refund then.
			reworkRefundLayout.setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.rework_btn)).setVisibility(View.INVISIBLE);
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
	
	View.OnClickListener viewListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A set merchant id wins over the list of ids. With neither set, the tap does nothing.
			if(mid != 0){
				Intent intent = new Intent(OrderRepairActivity.this, SellerDetailsActivity.class);
				intent.putExtra("mid", mid);
				intent.putExtra("picture", pictureUrl);
				startActivity(intent);
			}else if(!TextUtils.isEmpty(mids)){
				 Intent intent =new Intent(OrderRepairActivity.this,GraberListActivity.class);
				 intent.putExtra("all_merchant_ids", mids);
				 intent.putExtra("orderid", orderid);
				 intent.putExtra("price", price);
				 Log.e(TAG,"price------->" + price);
				 startActivity(intent);
			}
		}
	};
	
	
	//开始评价界面
	private void startRlesActivity(){
		Intent intent = new Intent(OrderRepairActivity.this,RlesEvlActivity.class);
		// Reads md, so this must only run after the details have loaded, which status 10 implies.
		intent.putExtra("name", md.getmName());
		intent.putExtra("type", md.getType() + "");
		intent.putExtra("id", orderid);
		intent.putExtra("money", price);
		intent.putExtra("time", md.getTakeTime());
		intent.putExtra("pic", md.getHeadPic());
		startActivity(intent);
	}
	
	private void handleOrder(final int handle,String content){
		// Asks for confirmation first; only the positive choice sends the status change with the
		// given operate id.
		DialogUtil.showDialog(OrderRepairActivity.this, "是否确认"+content+"?", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				payWashRequest(handle);
			}
		});
	}
	
	/**
	 * 1 after tapping the AlipayPay option, 2 after the other option, and -1 until either is
	 * tapped; sent with the payment report.
	 */
	private int payType =-1;
private void payLoad(){
		// Chooses by the radio buttons' checked state, not by payType. With neither checked it
		// only shows a toast.
		if(alipayRadioBtn.isChecked()){
			pay(md.getPaid());
		}else if(unionpayRadioBtn.isChecked()){
			baiduPay();
		}else {
			Toast.makeText(this, "请选择付款方式", Toast.LENGTH_LONG).show();
		}
	}
	private void bfPay(int userType,String bduss){
		EbPay pay = new EbPay(this,mHandler);
		String description = ordertype.getText().toString();
		String orderId = order_id.getText().toString();
		// Builds the order info locally from the shown order id, the type text and the current
		// price.
		String orderInfo = pay.createOrderInfo(this,orderId,description, price);
		pay.pay(userType,bduss, orderInfo);
	}
	
private void pay(String price) {
	AlipayPay ap = new AlipayPay(this,mHandler);
	String description = ordertype.getText().toString();
	String orderId = order_id.getText().toString();
	// Any empty field stops the payment with a dialog. The price parameter shadows the price
	// field, so the paid amount from md is checked here.
	if(TextUtils.isEmpty(price) || TextUtils.isEmpty(orderId) || TextUtils.isEmpty(description)){
		DialogUtil.showDialog(this, "订单异常，请重新购买.");
	}else {
		ap.pay(orderId,description, price);
	}
	
}
	
	private void chosePayType(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The view is inflated fresh on each call, which reassigns both radio-button fields to the
		// new dialog's buttons.
		builder.setTitle("请选择支付方式")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(getUploadAccidentView());

		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				payLoad();
			}
		});

		builder.show();
	}
	private View getUploadAccidentView() {
		View view = getLayoutInflater().inflate(R.layout.chose_pay_type, null);
		alipayRadioBtn = (RadioButton) view.findViewById(R.id.order_zhifubao_btn);
		alipayRadioBtn.setOnClickListener(mOnClickListener);
		unionpayRadioBtn = (RadioButton) view.findViewById(R.id.order_yinglian_btn);
		unionpayRadioBtn.setOnClickListener(mOnClickListener);
		return view;
	}
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Each button unchecks the other by hand and records payType, so only one option stays
			// checked.
			switch (v.getId()) {
			case R.id.order_yinglian_btn:
				payType = 2;
				alipayRadioBtn.setChecked(false);
				break;
			case R.id.order_zhifubao_btn:
				payType = 1;
				unionpayRadioBtn.setChecked(false);
				break;

			default:
				break;
			}
		}
	}; 
	
	// ---------------------android支付宝支付-----------------------
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ALIPAY: {
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					sendEmptyMessage(MSG_PAY_TO_SERVER);
					Toast.makeText(OrderRepairActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(OrderRepairActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(OrderRepairActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case MSG_PAY_TO_SERVER: {
				payWashRequest();
				break;
			}
			case MSG_CHECK_BFPAY_CONTENT:
				Toast.makeText(OrderRepairActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * These values are used as case labels, so they must stay compile-time constants and distinct:
	 * 1, 103 and 2.
	 */
	private static final int MSG_ALIPAY = 1;
	private static final int MSG_PAY_TO_SERVER = MSG_ALIPAY + 102;
	private static final int MSG_CHECK_BFPAY_CONTENT = MSG_ALIPAY + 1;
	private void payWashRequest(){
		// A new local handler per call handles the payment-report reply. Timeouts and failures
		// offer a retry through reUploadResult, which calls this method again.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				DialogUtil.dismissProgressDialog();
				Log.e(TAG,"msg.what------>" + msg.what);
				switch (msg.what) {
				case 300:
					SoapObject soapObj = (SoapObject) msg.obj;
					PayWashResponse response = new PayWashResponse(soapObj);
					response.parseSoapObject();
					if(response.getResult() == 0){
						DialogUtil.showSingleButtonDialog(OrderRepairActivity.this, "您已支付成功，将会收到“示例平台”的短信验证码，保管好验证码。按预约时间到店施工时，请出示给商家，验证通过后，开始施工。如没有收到短信验证码或有疑问，请联系示例平台客服000-00000000.", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dlg, int which) {
								finish();
							}
						});
					}else {
						Toast.makeText(OrderRepairActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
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
		String sessionId = MyApplication.getInstance(OrderRepairActivity.this).getSessionId();
		// Reports md's paid amount and the chosen payType, so md must be loaded before a payment
		// result arrives.
		PayOrderRequest request = new PayOrderRequest(handler,md.getPaid(),payType, orderid, sessionId);
		request.getSOAPResponse();
	}
	Handler cancalOrderHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		
			switch (msg.what) {
			case 300:
				SoapObject soapObj = (SoapObject) msg.obj;
				// The cancel reply is parsed with the details response type, using only its result
				// and description.
				OrderDetailsResponse response = new OrderDetailsResponse(soapObj);
				response.parseSoapObject();
				if (response.getResult() == 0) {
					DialogUtil.showSingleButtonDialog(OrderRepairActivity.this, response.getDescription(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
				} else {
					Toast.makeText(OrderRepairActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
				}
				break;
			case 520:
				Toast.makeText(OrderRepairActivity.this, "取消订单超时", Toast.LENGTH_LONG).show();
				break;
			default:
				Toast.makeText(OrderRepairActivity.this, "订单异常", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
	/**
	 * Confirming the dialog resends the payment report; declining leaves it unsent.
	 */
	private void reUploadResult(String content){
		DialogUtil.showDialog(OrderRepairActivity.this, content, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				payWashRequest();
			}
		});
	}
	
	private void payWashRequest(final int operateId) {
		// Handles the reply to a status change (4, 6 or 8). On success the dialog closes the
		// screen; initButtonDisContent redraws with the still-unchanged currentStatusCode, and the
		// new status is fetched when the order is opened again.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				DialogUtil.dismissProgressDialog();
				Log.e(TAG,"msg.what------>" + msg.what);
				switch (msg.what) {
				case 300:
					SoapObject soapObj = (SoapObject) msg.obj;
					PayWashResponse response = new PayWashResponse(soapObj);
					response.parseSoapObject();
					if (response.getResult() == 0) {
						DialogUtil.showSingleButtonDialog(OrderRepairActivity.this, response.getDescription(),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								});
						initButtonDisContent();
					}else {
						Toast.makeText(OrderRepairActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
					}
					break;
				case 520:
					Toast.makeText(OrderRepairActivity.this, "连接超时", Toast.LENGTH_LONG).show();
					break;
					default:
						Toast.makeText(OrderRepairActivity.this, "数据异常", Toast.LENGTH_LONG).show();
						break;
				}
			}
		};
		DialogUtil.showProgressDialog(this, "正在操作订单", false);
		String sessionId = MyApplication.getInstance(this).getSessionId();
		// operateId is the target status code from l, such as 8 to accept the car.
		OrderStatusRequest request = new OrderStatusRequest(handler, orderid,operateId, sessionId);
		request.getSOAPResponse();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only request code 23 with RESULT_OK and a non-empty token starts the EbPay path, with
		// user type 0.
		if (requestCode == 23) {
			if (resultCode==RESULT_OK) {
				String token = data.getStringExtra("token");
				if (!TextUtils.isEmpty(token)) {					
					bfPay(0,token);
				}
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Gives the ListView the full height of its rows. Each row is built with getView and measured
	 * with measure(0,0), which uses no size limit, and a divider is added between rows. For
	 * example, 3 rows of 100px with a 2px divider give 300 + 2*2 = 304. A null row returns at
	 * once, leaving the height unchanged.
	 */
	public void updataListHeight() {
		
		if (repairPhotoAdapter != null) {
			int totalHeight = 0;
			for (int i = 0, len = repairPhotoAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
	             
	               View listItem = repairPhotoAdapter.getView(i, null, repairPhotoList);
	 
	               if (listItem == null) {
	                   return;
	            }
	 
	             listItem.measure(0, 0); // 计算子项View 的宽高
	             totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
	       }
	 
			ViewGroup.LayoutParams params = repairPhotoList.getLayoutParams();
	        params.height = totalHeight + (repairPhotoList.getDividerHeight() * Math.max(0, repairPhotoList.getCount() - 1));
			repairPhotoList.setLayoutParams(params);
		}
	
	}
	/**
	 * Used when the server supplies the order info; baiduPayHandler calls it with user type -1 and
	 * no token.
	 */
	private void bfPay(int userType,String bduss,String orderInfo){
		EbPay pay = new EbPay(this,mHandler);
		pay.pay(userType,bduss, orderInfo);
	}
	
	private void baiduPay() {
		String orderId = order_id.getText().toString();
		// Sends the order id shown on screen, not orderid, so it depends on the details reply
		// having filled order_id.
		BaiduPayRequest baiduPayRequest = new BaiduPayRequest(baiduPayHandler, orderId,order_type, MyApplication.getInstance(this).getSessionId());
		baiduPayRequest.getSOAPResponse();
		
	}
	Handler baiduPayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				SoapObject soapObj = (SoapObject) msg.obj;
				if (soapObj != null) {
					Log.e(TAG, "soapObj------------>" + soapObj.toString());
				}
				BaiduPayRenponse response = new BaiduPayRenponse(soapObj);
				response.parseSoapObject();
				// On success with a non-empty order info, EbPay starts; an empty order info does
				// nothing and shows nothing.
				if (response.result == 0) {
					String orderInfo = response.getOrderInfo();
					if(orderInfo != null && !orderInfo.equals("")){
						 bfPay(-1, null, orderInfo);
					}
				}else {
					Toast.makeText(OrderRepairActivity.this, response.getDescription(), Toast.LENGTH_LONG).show();
				}
				break;
			case 520:
				Toast.makeText(OrderRepairActivity.this, "请求超时", Toast.LENGTH_LONG).show();
				break;
			default:
				Toast.makeText(OrderRepairActivity.this, "请求失败，请检查网络。", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
}
