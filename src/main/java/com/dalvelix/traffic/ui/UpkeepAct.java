/*
 * Shows one service order. onCreate reads the "order" extra and sends a TaskorderRequest with the
 * session ID. The response listener then fills the text fields and radio buttons from the returned
 * TaskorderInfo, or shows the server's description when the result is not 0. The product list is
 * given the summed height of its rows and dividers, and request errors are only logged.
 */
package com.dalvelix.traffic.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.adapter.PostWantProductAdapter;
import com.dalvebex.receiver.RequestListener;
import com.dalvebex.receiver.ResponseListener;
import com.dalvebex.webservice.taskorder.TaskorderInfo;
import com.dalvebex.webservice.taskorder.TaskorderRequest;
import com.dalvebex.webservice.taskorder.TaskorderResponse;

import org.ksoap2.serialization.SoapObject;

public class UpkeepAct extends SuperActivity {
	private ListView post_want_list;
	TextView name, carType, carNo, Area, message, serviceTime, telephone,
			workcost, buyTime, travlledDistance, purposeprice;
	RadioButton isProvideSelf1, isProvideSelf2;
	PostWantProductAdapter productAdatper;
	private static final String TAG = "upkeepAct";

	RequestListener request = new RequestListener() {
		public void onRequestError(int fusionCode, String message) {
			Log.e(TAG, fusionCode + "  soapObj.onRequestError()---->" + message);
		}
	};
	ResponseListener response = new ResponseListener() {
		@Override
		public void onResponseErro(int fusionCode, String message) {

		}

		public void onResponseComplete(int fusionCode, SoapObject soapObj) {
			TaskorderInfo orderinfo = null;
			TaskorderResponse repairOrderResponse = new TaskorderResponse(
					soapObj);
			// execute parses the SOAP object; result and description are read from the response
			// object afterwards.
			orderinfo = (TaskorderInfo) repairOrderResponse.execute();
			if (repairOrderResponse.result == 0) {
				name.setText(orderinfo.getName());
				carType.setText(orderinfo.getCarType());
				carNo.setText(orderinfo.getCarNo());
				// Any value other than 1 checks the first button; only 1 checks the second.
				if (orderinfo.getIsProvideSelf() != 1) {
					isProvideSelf1.setChecked(true);
				} else {
					isProvideSelf2.setChecked(true);
				}
				telephone.setText(orderinfo.getTelephone());
				buyTime.setText(orderinfo.getBoughtTime());
				travlledDistance.setText(orderinfo.getMileage());
				purposeprice.setText(orderinfo.getPrice());
				Area.setText(orderinfo.getArea());
				message.setText(orderinfo.getMessage());
				serviceTime.setText(orderinfo.getServiceTime());
				// The adapter receives whether the first button is checked, as just set from the
				// order.
				productAdatper = new PostWantProductAdapter(UpkeepAct.this,
						orderinfo.getContent(), isProvideSelf1.isChecked());
				// Measures rows through the adapter directly, so it works before the adapter is
				// attached to the list.
				updataListHeight();
				post_want_list.setAdapter(productAdatper);
			} else {
				Toast.makeText(UpkeepAct.this,
						repairOrderResponse.description, Toast.LENGTH_SHORT)
						.show();
			}
			Log.d(TAG, fusionCode + "  soapObj.onResponseComplete()---->"
					+ soapObj.toString());
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content goes into the SuperActivity client area, so this call must follow
		// super.onCreate.
		setClientContentView(R.layout.post_upkeep_act);
		getTitleBar().setVisibility(View.GONE);
		setTitleText("保养");
		post_want_list = (ListView) findViewById(R.id.post_want_list);
		name = (TextView) findViewById(R.id.name);
		carType = (TextView) findViewById(R.id.carType);
		carNo = (TextView) findViewById(R.id.carNo);
		isProvideSelf1 = (RadioButton) findViewById(R.id.isProvideSelf1);
		isProvideSelf2 = (RadioButton) findViewById(R.id.isProvideSelf2);
		Area = (TextView) findViewById(R.id.Area);
		message = (TextView) findViewById(R.id.message);
		serviceTime = (TextView) findViewById(R.id.serviceTime);
		telephone = (TextView) findViewById(R.id.telephone);
		buyTime = (TextView) findViewById(R.id.bought_time);
		travlledDistance = (TextView) findViewById(R.id.mileage);
		purposeprice = (TextView) findViewById(R.id.purposeprice);
		String order = getIntent().getStringExtra("order");

		TaskorderRequest repairOrderrequest = new TaskorderRequest(order,
				MyApplication.getInstance(UpkeepAct.this).getSessionId(),
				request, response);
		// All views are found before the request starts, because the listener writes to them when
		// the reply arrives.
		repairOrderrequest.execute();
	}

	/**
	 * 更改产品列表高度
	 */
	public void updataListHeight() {
		// Does nothing until an adapter exists. Each row is built and measured with an unspecified
		// spec (0), so it takes its natural height.
		if (productAdatper != null) {
			int totalHeight = 0;
			for (int i = 0; i < productAdatper.getCount(); i++) { // productAdatper.getCount()返回数据项的数目
				View listItem = productAdatper.getView(i, null, post_want_list);
				listItem.measure(0, 0); // 计算子项View的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = post_want_list.getLayoutParams();
			// Adds one divider for each gap between rows. For example, 3 rows of 50 px with 2 px
			// dividers give 150 + 2 × 2 = 154, and with 0 rows max keeps the divider term at 0.
			params.height = totalHeight
					+ (post_want_list.getDividerHeight() * Math.max(0, productAdatper
							.getCount() - 1));
			// getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			post_want_list.setLayoutParams(params);
		}
	}
}
