/*
 * Shows one repair order's details and lets the user move the order to its next status. onCreate
 * binds the views, reads the SimpleOrder from the starting Intent and sends an order details
 * request. Its response listener fills the text views, stores the returned status in
 * operationcode, loads the repair photos and sets up the single action button for that status. A
 * button click then branches on operationcode, asks for confirmation, and sends either a price
 * confirmation or a status change. Both report back through the same confirm listeners, which
 * close the screen on success; tapping the content area opens a page chosen by the order type.
 */
package com.dalvelix.traffic.orderinfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.adapter.RepairPhotoAdapter;
import com.dalvelix.traffic.ui.MaintainAct;
import com.dalvelix.traffic.ui.MyApplication;
import com.dalvelix.traffic.ui.PostWantAct;
import com.dalvelix.traffic.ui.SuperActivity;
import com.dalvelix.traffic.ui.UpkeepAct;
import com.dalvelix.traffic.webservice.queryOrders.SimpleOrder;
import com.dalvebex.dialog.LcAffirmBtnInterface;
import com.dalvebex.dialog.LcAffirmDialog;
import com.dalvebex.receiver.RequestListener;
import com.dalvebex.receiver.ResponseListener;
import com.dalvebex.webservice.order.confirm.OrderConfirmRequest;
import com.dalvebex.webservice.order.confirm.OrderConfirmResponse;
import com.dalvebex.webservice.order.details.MineOrderDetails_;
import com.dalvebex.webservice.order.details.OrderDetailsRequest;
import com.dalvebex.webservice.order.details.OrderDetailsResponse;
import com.dalvebex.webservice.order.details.RepairImageInfo;
import com.dalvebex.webservice.order.status.OrderStatusRequest;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class OrderRepairInfoActivity extends SuperActivity {
	
	private String TAG = "OrderInfoActivity";
    private TextView order_id, releasedate, ordertype, orderstatus,
			payprice, price_type;
    private EditText businessprice,autherCode;
	private LinearLayout businesslayout, autherlayout;
	private LinearLayout repairPicLayout;
    private Button orderOperation;
	/**
	 * Holds the status from the last details response; it stays 0 until that response arrives, so
	 * button clicks made before then match no branch and do nothing.
	 */
	private int operationcode = 0;
	
	private ListView repairPhotoList;
	
	/**
	 * Backing list handed to repairPhotoAdapter when the adapter is built; photos from the details
	 * response are added through the adapter.
	 */
	private List<RepairImageInfo> repairList = new ArrayList<RepairImageInfo>();
	private RepairPhotoAdapter repairPhotoAdapter;
	
	/**
	 * Single slot for the result callback; each call to setOnActivityResultListener replaces the
	 * previous listener.
	 */
	private OnActivityResultListener mOnActivityResultListener;
    private SimpleOrder order;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added, so this must run
        // before super.onCreate and setClientContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setClientContentView(R.layout.orderrepairinfoact_shado);
        setTitleText("订单详情");
        order_id = (TextView) findViewById(R.id.order_id);
        releasedate = (TextView) findViewById(R.id.releasedate);
        ordertype = (TextView) findViewById(R.id.ordertype);
        orderstatus = (TextView) findViewById(R.id.orderstatus);
        payprice = (TextView) findViewById(R.id.payprice);
       
        businesslayout = (LinearLayout) findViewById(R.id.businesslayout);
        businessprice = (EditText) findViewById(R.id.businessprice);
        orderOperation = (Button) findViewById(R.id.orderOperation);
        autherCode = (EditText) findViewById(R.id.autherCode);
        autherlayout = (LinearLayout) findViewById(R.id.autherlayout);
        price_type = (TextView) findViewById(R.id.price_type);
        
        repairPhotoList = (ListView) findViewById(R.id.repairPhotoList);
        repairPicLayout = (LinearLayout) findViewById(R.id.repairPicLayout);
        repairPhotoAdapter = new RepairPhotoAdapter(this, repairList);
        repairPhotoList.setAdapter(repairPhotoAdapter);
        
        // The starting Intent must carry a SimpleOrder under the key "order", because its id and
        // type are read right away for the details request and again in every click handler.
        order = (SimpleOrder) getIntent().getSerializableExtra("order");
        
    	// Sizes the photo list from whatever the adapter holds now; it is sized again after the
    	// details response adds the repair images.
    	updataListHeight();
    	
        LinearLayout contentInfo = (LinearLayout) findViewById(R.id.contentInfo);
        contentInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = null;
		    	// Order type 3 opens MaintainAct, 4 opens PostWantAct and 2 opens UpkeepAct; any
		    	// other type leaves intent null, so the tap does nothing.
		    	if(order.getType() == 3){
	    			intent = new Intent(OrderRepairInfoActivity.this, MaintainAct.class);
	    		}else if(order.getType() == 4){
	    			intent = new Intent(OrderRepairInfoActivity.this, PostWantAct.class);
	    		}else if(order.getType() == 2){
	    			intent = new Intent(OrderRepairInfoActivity.this, UpkeepAct.class);
	    		}
				if(null !=  intent){
					Bundle mBundle  = new Bundle();
					// Only the order id string is passed on, under the same "order" key, not the
					// whole SimpleOrder.
					mBundle.putString("order", order.getId());
					intent.putExtras(mBundle);
					startActivity(intent);
				}
			}
		});
    	
    	// Sends the session id, order id, order type and a fixed 0; the result comes back through
    	// the request and response listeners declared below.
    	OrderDetailsRequest orderInfo = new OrderDetailsRequest(
            	MyApplication.getInstance(this).getSessionId(),
    			order.getId(),
    						order.getType(), 0, request, response);
        orderInfo.execute();
        
        orderOperation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each branch matches a status that the details response may have set: 2 sends a
				// price, 3 sends the authorisation code with status 9, 4 sends status 3, 8 sends
				// status 5 and 6 sends status 7. Statuses without a branch here get no action on
				// click.
				if(operationcode == 2){
					// The entered text is read once at click time and captured as final, so the
					// dialog's accept callback sends that value even if the field changes while
					// the dialog is open.
					final String price = businessprice.getText().toString();
					// Text made only of spaces counts as empty and shows the toast instead of the
					// dialog.
					if(null != price && price.trim().length() > 0){
						// 让用户确认操作
						LcAffirmDialog affirm = new LcAffirmDialog(
								OrderRepairInfoActivity.this);
						affirm.setMessage("是否确认?");
						affirm.setTitle("提示");
						affirm.setAffirmBtnListener("是", "否",
								new LcAffirmBtnInterface() {
						
									@Override
									public void noAcceptOnClickListener(View view) {
						
									}
						
									@Override
									public void acceptOnClickListener(View view) {
						
										// The price goes out as the raw string from the field; no
										// numeric check is made here.
										OrderConfirmRequest orderConfirm = new OrderConfirmRequest(
										        MyApplication.getInstance(OrderRepairInfoActivity.this).getSessionId(),
												order.getId(), price, requestConfirm,
												responseConfirm);
										orderConfirm.execute();
						
									}
								});
						affirm.show();
					}else{
						Toast.makeText(OrderRepairInfoActivity.this, "报价金额不能为空!",
								Toast.LENGTH_LONG).show();
					}
				}else if(operationcode == 3){
						// Captured at click time for the same reason as the price value above; a
						// blank code stops the request.
						final String autherCodestr = autherCode.getText().toString();
						if(null != autherCodestr && autherCodestr.trim().length() > 0){
							// 让用户确认操作
							LcAffirmDialog affirm = new LcAffirmDialog(
									OrderRepairInfoActivity.this);
							affirm.setMessage("是否确认?");
							affirm.setTitle("提示");
							affirm.setAffirmBtnListener("是", "否",
									new LcAffirmBtnInterface() {
							
										@Override
										public void noAcceptOnClickListener(View view) {
							
										}
							
										@Override
										public void acceptOnClickListener(View view) {
											// This request uses the shared confirm listeners, so a
											// result of 0 closes the screen just as a price
											// confirmation does.
											OrderStatusRequest status = new OrderStatusRequest(
													MyApplication.getInstance(OrderRepairInfoActivity.this).getSessionId(), 
													order.getId(), 9,autherCodestr,
											        requestConfirm, responseConfirm);
											status.execute();
										}
									});
							affirm.show();
						}else{
							Toast.makeText(OrderRepairInfoActivity.this, "报价金额不能为空!",
									Toast.LENGTH_LONG).show();
						}
				}else if(operationcode == 4){
					// 让用户确认操作
					LcAffirmDialog affirm = new LcAffirmDialog(
							OrderRepairInfoActivity.this);
					affirm.setMessage("是否确认?");
					affirm.setTitle("提示");
					affirm.setAffirmBtnListener("是", "否",
							new LcAffirmBtnInterface() {
					
								@Override
								public void noAcceptOnClickListener(View view) {
					
								}
					
								@Override
								public void acceptOnClickListener(View view) {
									OrderStatusRequest status = new OrderStatusRequest(
											MyApplication.getInstance(OrderRepairInfoActivity.this).getSessionId(), 
											order.getId(), 3, "",
									        requestConfirm, responseConfirm);
									status.execute();
								}
							});
					affirm.show();
				}else if(operationcode == 8){
					// 让用户确认操作
					LcAffirmDialog affirm = new LcAffirmDialog(
							OrderRepairInfoActivity.this);
					affirm.setMessage("是否确认?");
					affirm.setTitle("提示");
					affirm.setAffirmBtnListener("是", "否",
							new LcAffirmBtnInterface() {
					
								@Override
								public void noAcceptOnClickListener(View view) {
					
								}
					
								@Override
								public void acceptOnClickListener(View view) {
									OrderStatusRequest status = new OrderStatusRequest(
											MyApplication.getInstance(OrderRepairInfoActivity.this).getSessionId(), 
											order.getId(), 5, "",
									        requestConfirm, responseConfirm);
									status.execute();
								}
							});
					affirm.show();
				}else if(operationcode == 6){
					// 让用户确认操作
					LcAffirmDialog affirm = new LcAffirmDialog(
							OrderRepairInfoActivity.this);
					affirm.setMessage("是否确认?");
					affirm.setTitle("提示");
					affirm.setAffirmBtnListener("是", "否",
							new LcAffirmBtnInterface() {
					
					@Override
					public void noAcceptOnClickListener(View view) {
					
					}
					
					@Override
					public void acceptOnClickListener(View view) {
						OrderStatusRequest status = new OrderStatusRequest(
								MyApplication.getInstance(OrderRepairInfoActivity.this).getSessionId(), 
								order.getId(), 7, "",
						        requestConfirm, responseConfirm);
						status.execute();
					}
				});
					affirm.show();
				}
			}
		});
    }
    
    /**
     * Sets the ListView's height to the full height of all its rows, so every row is laid out at
     * once without scrolling inside the list. Each row is built through the adapter and measured
     * with measure(0, 0), which leaves both dimensions unconstrained. Dividers are then added
     * between rows: three rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364. If getView
     * returns null for any row, the method returns and the old height stays.
     */
    public void updataListHeight(){
    	if (repairPhotoAdapter != null) {
    	    int totalHeight = 0;
    	    int adapterCount = repairPhotoAdapter.getCount();
    	    for (int i = 0; i < adapterCount; i++) {
    	        View listItem = repairPhotoAdapter.getView(i, null, repairPhotoList);
    	        if (listItem == null)
    	            return;
    	        listItem.measure(0, 0);
    	        totalHeight += listItem.getMeasuredHeight();
    	    }
    	    ViewGroup.LayoutParams params = repairPhotoList.getLayoutParams();
    	    // Math.max keeps the divider term at zero for an empty list, so with no rows the
    	    // height becomes 0.
    	    params.height = totalHeight + (repairPhotoList.getDividerHeight() * Math.max(0, repairPhotoList.getCount() - 1));
    	    repairPhotoList.setLayoutParams(params);
    	}
    }
    
    /**
     * Failures of the details request are only logged; the screen keeps its empty fields and
     * operationcode stays 0.
     */
    RequestListener request = new RequestListener() {
        @Override
        public void onRequestError(int errocode, String errodesc) {
            Log.d(TAG, errocode + "  soapObj.onRequestError()---->" + errodesc);
        }
    };
    // 根据订单状态相应显示
    ResponseListener response = new ResponseListener() {
        @Override
        public void onResponseComplete(int fusionCode, SoapObject soapObj) {
            Log.d(TAG, fusionCode + "  soapObj.onRequestError()---->"
                    + soapObj.toString());
            OrderDetailsResponse response = new OrderDetailsResponse(soapObj);
            // The cast assumes execute() on this response type returns a MineOrderDetails_.
            MineOrderDetails_ mMineOrderDetails =  (MineOrderDetails_)response.execute();
            // Fields are filled for any result other than 1; the toast after this block shows the
            // server's description in every case.
            if (response.result != 1) {
				order_id.setText(mMineOrderDetails.getId());
				releasedate.setText(mMineOrderDetails.getPublishTime());
				ordertype.setText(mMineOrderDetails.getTypeStr());
				orderstatus.setText(mMineOrderDetails.getStatusStr());
				payprice.setText(mMineOrderDetails.getPaid());
				// From here on this value decides both the button set up below and which request
				// the button sends.
				operationcode = mMineOrderDetails.getStatus();
				repairPhotoAdapter.addRepairView(mMineOrderDetails.getRepairList());
				// Needed because the ListView's height is set by hand; without it the newly added
				// photo rows would be cut off at the old height.
				updataListHeight();
				if (operationcode == 2) {
					businesslayout.setVisibility(View.VISIBLE);
					autherlayout.setVisibility(View.GONE);
					orderOperation.setText("报       价");
					price_type.setText("意向金额");
				} else if (operationcode == 25) {
					businesslayout.setVisibility(View.GONE);
					orderOperation.setText("等待用户支付");
					price_type.setText("意向金额");
					orderOperation.setEnabled(false);
					autherlayout.setVisibility(View.GONE);
				} else if (operationcode == 3) {
					price_type.setText("成交金额");
					businesslayout.setVisibility(View.GONE);
					orderOperation.setText("开始施工");
					// The authorisation code field is shown only for status 3, which is the branch
					// that reads it on click.
					autherlayout.setVisibility(View.VISIBLE);
				} else if (operationcode == 4) {
					// Status 4 is the only status in this code that makes the repair photo area
					// visible.
					repairPicLayout.setVisibility(View.VISIBLE);
					price_type.setText("成交金额");
					businesslayout.setVisibility(View.GONE);
					orderOperation.setText("施工完成");
					autherlayout.setVisibility(View.GONE);
				} else if (operationcode == 5) {
					price_type.setText("成交金额");
					businesslayout.setVisibility(View.GONE);
					orderOperation.setText("等待收车");
					autherlayout.setVisibility(View.GONE);
					orderOperation.setEnabled(false);
				} else if (operationcode == 6) {
					price_type.setText("成交金额");
					businesslayout.setVisibility(View.GONE);
					orderOperation.setText("确认退款");
					autherlayout.setVisibility(View.GONE);
				}else if (operationcode == 7) {
					price_type.setText("成交金额");
					businesslayout.setVisibility(View.GONE);
					orderOperation.setText("退款中");
					orderOperation.setEnabled(false);
					autherlayout.setVisibility(View.GONE);
				} else if (operationcode == 8) {
					price_type.setText("成交金额");
					businesslayout.setVisibility(View.GONE);
					orderOperation.setText("确认返工");
					autherlayout.setVisibility(View.GONE);
				} else if (operationcode == 10) {
					price_type.setText("成交金额");
					businesslayout.setVisibility(View.GONE);
					orderOperation.setText("已收车");
					autherlayout.setVisibility(View.GONE);
					orderOperation.setEnabled(false);
				} else if (operationcode == 12) {
					price_type.setText("成交金额");
					orderOperation.setVisibility(View.GONE);
				}
            }
            Toast.makeText(OrderRepairInfoActivity.this, response.description, Toast.LENGTH_LONG).show();
        }
        @Override
        public void onResponseErro(int errocode, String errodesc) {
        	
        }
    };
    
    /**
     * Shared by the price confirmation request and every status change request; errors are only
     * logged.
     */
    RequestListener requestConfirm = new RequestListener() {
        @Override
        public void onRequestError(int errocode, String errodesc) {
            Log.d(TAG, errocode + "  soapObj.onRequestError()---->" + errodesc);
        }
    };
    ResponseListener responseConfirm = new ResponseListener() {
        @Override
        public void onResponseComplete(int fusionCode, SoapObject soapObj) {
            Log.d(TAG, fusionCode + "  soapObj.onRequestError()---->"
                    + soapObj.toString());
            // Status change replies are also parsed as OrderConfirmResponse, so both kinds of
            // request are read through the same result and description fields.
            OrderConfirmResponse response = new OrderConfirmResponse(soapObj);
            response.execute();
            Toast.makeText(OrderRepairInfoActivity.this, response.description, Toast.LENGTH_LONG).show();
            // Any result other than 0 leaves the screen open with only the toast, so the user can
            // try again.
            if (response.result == 0) { // 提交成功，关闭
                finish();
            }
        }
        @Override
        public void onResponseErro(int errocode, String errodesc) {
        	
        }
    };
    /**
     * Lets another component receive results of activities started from this screen without
     * subclassing it.
     */
    public static interface OnActivityResultListener{
  	  public void onActivityResult(int requestCode, int resultCode,
	            Intent data);
  }
      /**
       * 设置 onActivityResult 回调
       * @param listener
       */
  public void setOnActivityResultListener(OnActivityResultListener listener){
  	mOnActivityResultListener = listener;
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  	Log.i(TAG, "resultCode ="+resultCode);
  	// Only successful results are forwarded to the registered listener; super is always called
  	// afterwards, whatever the result code.
  	if(resultCode == RESULT_OK){
  		if(null != mOnActivityResultListener)
  			mOnActivityResultListener.onActivityResult( requestCode,  resultCode,  data);
  	}
  	super.onActivityResult(requestCode, resultCode, data);
  }
    
   @Override
protected void onDestroy() {
	super.onDestroy();
}
}
