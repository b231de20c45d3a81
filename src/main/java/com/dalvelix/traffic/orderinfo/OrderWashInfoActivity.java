/*
 * Shows the details of one wash order and lets the user move it to a new status. onCreate binds
 * the views, reads the MineOrderInfo passed in the intent extra "order" and starts a
 * WashOrderInfoDetailsRequest whose reply arrives in the response listener. That listener stores
 * the order's status in currOrderStatus, shows or hides layouts and relabels the buttons by
 * status, then fills the text views. onClick reads currOrderStatus to choose which status code to
 * send, and each confirmed action sends an OrderStatusRequest whose reply goes to responseStatus,
 * which toasts the server's description and closes the screen when the result is 0.
 */
package com.dalvelix.traffic.orderinfo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.MyApplication;
import com.dalvelix.traffic.ui.SuperActivity;
import com.dalvebex.dialog.LcAffirmBtnInterface;
import com.dalvebex.dialog.LcAffirmDialog;
import com.dalvebex.receiver.RequestListener;
import com.dalvebex.receiver.ResponseListener;
import com.dalvebex.webservice.order.MineOrderInfo;
import com.dalvebex.webservice.order.status.OrderStatusRequest;
import com.dalvebex.webservice.order.status.OrderStatusResponse;
import com.dalvebex.webservice.order.wash.WashOrderInfoDetails;
import com.dalvebex.webservice.order.wash.WashOrderInfoDetailsRequest;
import com.dalvebex.webservice.order.wash.WashOrderInfoDetailsResponse;

import org.ksoap2.serialization.SoapObject;

public class OrderWashInfoActivity extends SuperActivity implements View.OnClickListener{
	
	/**
	 * Set once in onCreate from the intent extra; its order id goes into the details request and
	 * every status request, so the launching intent must carry "order" or onCreate throws a
	 * NullPointerException.
	 */
	private MineOrderInfo order;
	private TextView  order_id,
					  ordertype,
					  orderstatus,
					  cartype,
					  servicetype,
					  countprice,
					  payprice,
					  paidTime,
					  appointTime,
					  carNo;
	
	private Button    refuse,
	                  accept;
	
	private EditText  messageCode;
	private String TAG = "OrderInfoActivity";
	/**
	 * Stays 0 until the details reply arrives; onClick treats any value other than 3, including
	 * this 0, as the branch that sends status code 3.
	 */
	private int currOrderStatus=0;//订单状态
	
	/**
	 * Made visible only for status 3 in the details reply.
	 */
	private LinearLayout authorLayout;
	/**
	 * Made visible for statuses 3, 4, 5 and 7; any other status leaves it as the layout declares
	 * it.
	 */
	private LinearLayout operLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setClientContentView(R.layout.orderwashinfoact_shado);
		setTitleText("订单详情");
		order_id = (TextView) findViewById(R.id.order_id);
		ordertype = (TextView) findViewById(R.id.ordertype);
		orderstatus = (TextView) findViewById(R.id.orderstatus);
		cartype = (TextView) findViewById(R.id.cartype);
		servicetype = (TextView) findViewById(R.id.servicetype);
		countprice = (TextView) findViewById(R.id.countprice);
		payprice = (TextView) findViewById(R.id.payprice);
		refuse = (Button) findViewById(R.id.refuse);
		accept = (Button) findViewById(R.id.accept);
		paidTime = (TextView) findViewById(R.id.paidTime);
        appointTime = (TextView) findViewById(R.id.appointTime);
        carNo = (TextView) findViewById(R.id.carNo);
        
		authorLayout = (LinearLayout) findViewById(R.id.authorLayout);
		operLayout = (LinearLayout) findViewById(R.id.operLayout);
		
		messageCode = (EditText) findViewById(R.id.messageCode);
		
		accept.setOnClickListener(this);
		refuse.setOnClickListener(this);
		
		order = (MineOrderInfo) this.getIntent().getSerializableExtra("order");
		// The listener fields are instance initializers, so they are already assigned when
		// onCreate passes them here.
		WashOrderInfoDetailsRequest orderDetails = new WashOrderInfoDetailsRequest(MyApplication.getInstance(this).getSessionId(), order.getOrderid(), request, response);
		orderDetails.execute();
	}
	/**
	 * Transport failures of the details request are only logged; the user sees no message and the
	 * fields stay empty.
	 */
	RequestListener request = new RequestListener(){

		@Override
		public void onRequestError(int soapSerializationEnvelope,
				String HttpTransportSE) {
			
			Log.d(TAG, soapSerializationEnvelope + "  soapObj.onRequestError()---->" + HttpTransportSE);
		}
		
	};
	
	ResponseListener response = new ResponseListener(){

		@Override
		public void onResponseComplete(int fusionCode, SoapObject soapObj) {
			Log.d(TAG, fusionCode + "  soapObj.onRequestError()---->" + soapObj.toString());	
			WashOrderInfoDetailsResponse wash = new WashOrderInfoDetailsResponse(soapObj);
			// The response object parses the SOAP reply; its result is cast to the detail type
			// read below.
			WashOrderInfoDetails washorder = (WashOrderInfoDetails) wash.execute();
			
			
			// Kept so later button taps act on the status from this reply.
			currOrderStatus = washorder.getStatus();
			if(currOrderStatus == 3)
			{
				authorLayout.setVisibility(View.VISIBLE);
				operLayout.setVisibility(View.VISIBLE);
			}
			else if(currOrderStatus == 4)
			{
				// With refuse hidden, accept is the only action; because the status is not 3,
				// tapping it takes the else branch in onClick.
				operLayout.setVisibility(View.VISIBLE);
				refuse.setVisibility(View.GONE);
				accept.setText("施工完成");
			}
			else if(currOrderStatus == 5)
			{
				operLayout.setVisibility(View.VISIBLE);
				refuse.setVisibility(View.GONE);
				accept.setText("等待收车");
				// Disabled so the label only reports the state and the button cannot send a
				// request.
				accept.setEnabled(false);
			}
			else if(currOrderStatus == 7)//退款中
			{
				operLayout.setVisibility(View.VISIBLE);
				refuse.setVisibility(View.GONE);
				accept.setText("退款中");
				accept.setEnabled(false);
			}
			
			order_id.setText(washorder.getId());
			ordertype.setText(washorder.getTypeStr());
			orderstatus.setText(washorder.getStatusStr());
			// Adding "" turns the value into text, so the CharSequence overload of setText runs;
			// an int passed directly would pick the resource-id overload.
			servicetype.setText(washorder.getWashType()+"");
			cartype.setText(washorder.getCarType()+"");
			// String.valueOf turns the value into text for the same reason.
			countprice.setText(String.valueOf(washorder.getAll()));
			payprice.setText(String.valueOf(washorder.getPaid()));
			paidTime.setText(washorder.getPaidTime());
			appointTime.setText(washorder.getAppointTime());
			carNo.setText(washorder.getCarNo());
		}

		@Override
		public void onResponseErro(int errocode, String errodesc) {
			// On a server error the toast is the only feedback; currOrderStatus stays 0 and the
			// views stay unfilled.
			Toast.makeText(OrderWashInfoActivity.this, errodesc, Toast.LENGTH_LONG).show();
			
		}
		
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refuse:
			// Refuse asks for confirmation and, only on "yes", sends status code 10 with an empty
			// verification text.
			LcAffirmDialog affirm = new LcAffirmDialog(OrderWashInfoActivity.this);
	    	affirm.setMessage("是否确认?");
	    	affirm.setTitle("提示");
	    	affirm.setAffirmBtnListener("是", "否",new LcAffirmBtnInterface(){
	    	@Override
			public void noAcceptOnClickListener(View v) {}
	    	@Override
			public void acceptOnClickListener(View v) {
	    		OrderStatusRequest status = new OrderStatusRequest(MyApplication.getInstance(OrderWashInfoActivity.this).getSessionId(), order.getOrderid(), 10, "", requestStatus, responseStatus);
	    		status.execute();
			}
	    	});
	    	affirm.show();
			break;
		case R.id.accept:
			if(currOrderStatus == 3)
			{
				// Status 3 needs non-blank text in messageCode; whitespace-only input gets the
				// toast below instead of a dialog.
				if(messageCode.getText()!=null && messageCode.getText().toString().trim().length()>0)
				{
					LcAffirmDialog affirm2 = new LcAffirmDialog(OrderWashInfoActivity.this);
					affirm2.setMessage("是否确认?");
					affirm2.setTitle("提示");
					affirm2.setAffirmBtnListener("是", "否",new LcAffirmBtnInterface(){
					@Override
					public void noAcceptOnClickListener(View v) {}
					@Override
					public void acceptOnClickListener(View v) {
						// The code is read again when the user confirms and is sent as typed,
						// without trimming.
						OrderStatusRequest status = new OrderStatusRequest(MyApplication.getInstance(OrderWashInfoActivity.this).getSessionId(), order.getOrderid(), 9, messageCode.getText().toString(), requestStatus, responseStatus);
						status.execute();
					}
					});
					affirm2.show();
				}
				else
				{
					Toast.makeText(OrderWashInfoActivity.this, "请输入正确的短信验证码！", Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				// Every status other than 3, including 0 before the details reply, confirms and
				// then sends status code 3 with empty text.
				LcAffirmDialog affirm2 = new LcAffirmDialog(OrderWashInfoActivity.this);
				affirm2.setMessage("是否确认?");
				affirm2.setTitle("提示");
				affirm2.setAffirmBtnListener("是", "否",new LcAffirmBtnInterface(){
				@Override
				public void noAcceptOnClickListener(View v) {}
				@Override
				public void acceptOnClickListener(View v) {
					OrderStatusRequest status = new OrderStatusRequest(MyApplication.getInstance(OrderWashInfoActivity.this).getSessionId(), order.getOrderid(), 3, "", requestStatus, responseStatus);
					status.execute();
				}
				});
				affirm2.show();
			}
		default:
			break;
		}
	}
	/**
	 * Transport failures of a status change are only logged, so the screen stays open with no
	 * message.
	 */
	RequestListener requestStatus = new RequestListener(){

		@Override
		public void onRequestError(int soapSerializationEnvelope,
				String HttpTransportSE) {
			
			Log.d(TAG, soapSerializationEnvelope + "  soapObj.onRequestError()---->" + HttpTransportSE);
		}
		
	};
	
	ResponseListener responseStatus = new ResponseListener(){

		@Override
		public void onResponseComplete(int fusionCode, SoapObject soapObj) {
			Log.d(TAG, fusionCode + "  onResponseComplete---->" + soapObj.toString());	
			
			OrderStatusResponse wash = new OrderStatusResponse(soapObj);
			// execute fills the public result and description fields read just below.
			wash.execute();
			
			Toast.makeText(OrderWashInfoActivity.this, wash.description, Toast.LENGTH_LONG).show();
			// Only result 0 closes the screen; any other result leaves it open after the toast so
			// the user can try again.
			if(wash.result == 0)
			{
			    OrderWashInfoActivity.this.finish();
			}
		}

		@Override
		public void onResponseErro(int errocode, String errodesc) {
			// The screen stays open after an error toast, so the same button can be pressed again.
			Toast.makeText(OrderWashInfoActivity.this, errodesc, Toast.LENGTH_LONG).show();
			
		}
		
	};
}
