/*
 * Shows an order's status timeline. onCreate reads the "orderId" extra and starts a SOAP order
 * status request together with the session id, showing a progress dialog while it runs. The
 * Handler closes the dialog on every reply. On success it sets a TimelineAdapter on the list; on
 * any other outcome it shows a toast and closes the activity.
 */
package com.dalvelix.traffic.ui.timeline;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.MyApplication;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.webservice.OrderStatus.OrderStatusRequest;
import com.dalvelix.traffic.webservice.OrderStatus.OrderStatusResponse;

import org.ksoap2.serialization.SoapObject;

/**
 * 订单时间线
 */
public class TimeLineActivity extends Activity {

	private ListView listView;
	private TimelineAdapter timelineAdapter;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_timeline);
		// Null when the intent has no "orderId" extra; it is passed to the request as is.
		orderId = getIntent().getStringExtra("orderId");
		listView = (ListView) findViewById(R.id.listview);
		// A divider height of 0 makes the timeline rows touch.
		listView.setDividerHeight(0);
		findViewById(R.id.timeline_back).setOnClickListener(listener);
		requestOrderTime();
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.timeline_back:
				finish();
				break;

			default:
				break;
			}
		}
	};

	private void requestOrderTime() {
		DialogUtil.showProgressDialog(this, "正在请求订单状态", true);
		// Created on the UI thread, so handleMessage runs there and can update the list and views
		// directly.
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				DialogUtil.dismissProgressDialog();
				switch (msg.what) {
				// request succeeded
				case 300:
					OrderStatusResponse orderStatusResponse = new OrderStatusResponse(
							(SoapObject) msg.obj);
					orderStatusResponse.parseSoapObject();
					// A result of 0 means the order data is usable; any other result shows the
					// server's description and closes the screen.
					if (orderStatusResponse.getResult() == 0) {
						timelineAdapter = new TimelineAdapter(
								TimeLineActivity.this,
								orderStatusResponse.getList());
						listView.setAdapter(timelineAdapter);
					} else {
						Toast.makeText(TimeLineActivity.this,
								orderStatusResponse.getDescription(),
								Toast.LENGTH_LONG).show();
						finish();
					}
					break;
				// connection timed out
				case 520:
					Toast.makeText(TimeLineActivity.this, "连接超时",
							Toast.LENGTH_LONG).show();
					finish();
					break;
				// Any other message code also closes the activity, so the screen never stays open
				// without data.
				default:
					Toast.makeText(TimeLineActivity.this, "数据异常",
							Toast.LENGTH_LONG).show();
					finish();
					break;
				}
			}

		};

		// The request is given the handler above, which receives its replies as messages;
		// getSOAPResponse starts the request.
		OrderStatusRequest orderStatusRequest = new OrderStatusRequest(handler,
				orderId, MyApplication.getInstance(this).getSessionId());
		orderStatusRequest.getSOAPResponse();
	}
}
