/*
 * Lists the merchants that answered an order and lets the user confirm one of them. onCreate
 * builds a MerchantTakenQuery from the intent extras and the session, then checkGPS adds
 * coordinates, from the cached location or from a fresh GPS fix, before it sends the list request.
 * The reply arrives on handler, which fills the list. Tapping a row offers the merchant's details
 * or a confirmation, whose reply arrives on confirmMerchantHandler. Both handlers close the screen
 * on a timeout or error, and a successful confirmation closes it once its dialog is dismissed.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.engine.util.GPSUtil;
import com.dalvelix.traffic.ui.adapter.MerchantTakenAdapter;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.webservice.ConfirmMerchant.ConfirmMerchantResponse;
import com.dalvelix.traffic.webservice.ConfirmMerchant.ConfirmMerchantTakenRequest;
import com.dalvelix.traffic.webservice.MerchantTaken.MerchantTakenInfo;
import com.dalvelix.traffic.webservice.MerchantTaken.MerchantTakenQuery;
import com.dalvelix.traffic.webservice.MerchantTaken.MerchantTakenRequest;
import com.dalvelix.traffic.webservice.MerchantTaken.MerchantTakenResponse;
import com.umeng.analytics.MobclickAgent;

import org.ksoap2.serialization.SoapObject;

public class GraberListActivity extends Activity {
	private static final String TAG = "GraberListActivity";
	private ListView grabListView;
	private MerchantTakenAdapter mGrabOrderAdapter;
	/**
	 * Shared query state. It carries the order id, merchant ids, session and coordinates for the
	 * list request, and its order id is read again when a merchant is confirmed.
	 */
	private MerchantTakenQuery info;
	private String price;
	private final String mPageName = TAG;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Android requires window features to be requested before setContentView, so this call
		// must stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graberlisteract);
		String order = getIntent().getStringExtra("orderid");
		String allMerchantIds = getIntent().getStringExtra("all_merchant_ids");
		price = getIntent().getStringExtra("price");
		Log.e(TAG,"price------->"+price);
		grabListView = (ListView) findViewById(R.id.graberListView);
		info = new MerchantTakenQuery();
		info.setMids(allMerchantIds);
		info.setOrderId(order);
		info.setSessionId(MyApplication.getInstance(GraberListActivity.this)
				.getSessionId());

		initUi();
		// Runs after initUi so the click listener is in place; the list request itself is started
		// from inside checkGPS.
		checkGPS();

	}

	private void getMerchantDetail() {
		MerchantTakenRequest request = new MerchantTakenRequest(handler, info);
		// The SOAP reply is posted to handler, which builds the adapter or finishes the activity.
		request.getSOAPResponse();
	}

	/**
	 * 检查GPS信息
	 */
	private void checkGPS() {
		BDLocation lbs = MyApplication.getInstance(this).getLocations();
		// With no cached location the coordinates stay unset, so the emptiness check below falls
		// through to a live GPS fix.
		if (lbs != null) {
			info.setLatitude(lbs.getLatitude() + "");
			info.setLongitude(lbs.getLongitude() + "");
		}

		if (TextUtils.isEmpty(info.getLatitude())
				|| TextUtils.isEmpty(info.getLongitude())) {
			initGps();
		} else {
			getMerchantDetail();
		}
	}

	private void initGps() {
		// The progress dialog stays up until the GPS callback dismisses it, and handler dismisses
		// it again when the reply comes.
		DialogUtil.showProgressDialog(this, "正在定位", true);
		GPSUtil gps = GPSUtil.getInstance(this);
		gps.initGPS(new GPSUtil.GPSObserver() {

			@Override
			public void LocationListener(BDLocation locations) {
				// Coordinates are filled in before getMerchantDetail so that the request carries
				// them.
				info.setLatitude(locations.getLatitude() + "");
				info.setLongitude(locations.getLongitude() + "");
				DialogUtil.dismissProgressDialog();
				getMerchantDetail();
			}
		});
	}

	Handler confirmMerchantHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Dismissed first so that no reply code leaves the progress dialog on screen.
			DialogUtil.dismissProgressDialog();
			switch (msg.what) {
			// Code 300 carries the raw SoapObject; a parsed result of 0 means the confirmation
			// succeeded, and the activity closes only after the user taps the dialog's button.
			case 300:
				SoapObject soapObj = (SoapObject) msg.obj;
				ConfirmMerchantResponse response = new ConfirmMerchantResponse(
						soapObj);
				response.parseSoapObject();
				if (response.getResult() == 0) {
					DialogUtil.showSingleButtonDialog(GraberListActivity.this,
							response.getDescription(),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							});
				} else {
					Toast.makeText(GraberListActivity.this,
							response.getDescription(), Toast.LENGTH_LONG)
							.show();
					finish();
				}
				break;
			// Code 520 is shown as a connection timeout and ends the screen.
			case 520:
				Toast.makeText(GraberListActivity.this, "连接超时",
						Toast.LENGTH_LONG).show();
				finish();
				break;
			// Every other message code is treated as an order error and also finishes the
			// activity.
			default:
				Toast.makeText(GraberListActivity.this, "订单异常",
						Toast.LENGTH_LONG).show();
				finish();
				break;
			}
		};
	};

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			DialogUtil.dismissProgressDialog();
			switch (msg.what) {
			case 300:
				SoapObject soapObj = (SoapObject) msg.obj;
				MerchantTakenResponse response = new MerchantTakenResponse(
						soapObj);
				response.parseSoapObject();
				// On success the adapter is rebuilt from the returned merchant list; any nonzero
				// result shows the server's description and leaves the screen.
				if (response.getResult() == 0) {
					mGrabOrderAdapter = new MerchantTakenAdapter(
							GraberListActivity.this,
							response.getOrderInfos());
					grabListView.setAdapter(mGrabOrderAdapter);
				} else {
					Toast.makeText(GraberListActivity.this,
							response.getDescription(), Toast.LENGTH_LONG)
							.show();
					finish();
				}
				break;
			case 520:
				Toast.makeText(GraberListActivity.this, "连接超时",
						Toast.LENGTH_LONG).show();
				finish();
				break;
			default:
				Toast.makeText(GraberListActivity.this, "订单异常",
						Toast.LENGTH_LONG).show();
				finish();
				break;
			}
		};
	};

	/**
	 * 初始化UI
	 */
	private void initUi() {
		grabListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Rows exist only after a successful list reply, so the adapter is set here; the
				// row is captured so the confirm branch can use its id and price.
				final MerchantTakenInfo order = mGrabOrderAdapter.getItem(position);
				// The first listener passed opens SellerDetailsActivity with the merchant id and
				// picture; the second sends the confirmation for the tapped merchant.
				DialogUtil.showDialog(GraberListActivity.this,
						"查看商家详情请点击“详情”，确认商家请点击“确认”",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(
										GraberListActivity.this,
										SellerDetailsActivity.class);
								intent.putExtra("mid",
										mGrabOrderAdapter.getItem(position)
												.getId());
								intent.putExtra("picture",mGrabOrderAdapter
										.getItem(position)
										.getPicture());
								startActivity(intent);
							}
						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								confirmMerchantTakenRequest(order.getId(),order.getPrice());
							}
						});
			}
		});
	}

	private void confirmMerchantTakenRequest(int mid, String price) {
		Log.e(TAG,"price------->"+price);
		// Combines the query's order id with the chosen merchant's id and price; the reply goes to
		// confirmMerchantHandler.
		ConfirmMerchantTakenRequest request = new ConfirmMerchantTakenRequest(confirmMerchantHandler, info.getOrderId(),mid,price);
		request.getSOAPResponse();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng page timing starts here and is closed in onPause under the same page name.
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
