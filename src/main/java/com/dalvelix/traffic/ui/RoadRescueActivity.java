/*
 * Lists rescue businesses, requested with proType 5, in a paged pull-to-refresh list, and offers a
 * map view, area and sort filters and two rescue phone numbers. One CarwashData object holds the
 * request parameters. initRequestData fills its defaults, the location code sets its coordinates,
 * the filter listeners set area and sort, and onRefresh and onLoadMore set the page before
 * requestRoadRescueData sends it. The first list refresh waits until coordinates are known, either
 * from the application's cached location or from a new GPS fix. Each reply is parsed on the UI
 * thread and handed to the adapter with a flag saying whether it came from a refresh.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.city.CityActivity;
import com.dalvelix.traffic.engine.util.GPSUtil;
import com.dalvelix.traffic.ui.adapter.BussinessAdapter;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.view.XListView;
import com.dalvelix.traffic.webservice.Carwash.CarWashListRequest;
import com.dalvelix.traffic.webservice.Carwash.CarwashData;
import com.dalvelix.traffic.webservice.Carwash.CarwashRenponse;
import com.umeng.analytics.MobclickAgent;

import org.ksoap2.serialization.SoapObject;

/**
 * 救援界面
 * 
 */
public class RoadRescueActivity extends Activity implements XListView.IXListViewListener {

	protected static final String TAG = "RoadRescueActivity";
	/** 友盟统计相关 */
	private final String mPageName = "RoadRescueActivity";

	/** 请求数据 */
	private CarwashData requestData;

	private XListView carWashList;

	private BussinessAdapter adapter;

	/**
	 * Index of the page last requested, where 0 is the first page; onLoadMore advances it before
	 * sending and a failed load-more steps it back.
	 */
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.road_rescue_activity);

		findViewById(R.id.road_rescue_map).setOnClickListener(clickListener);
		findViewById(R.id.road_rescue_area).setOnClickListener(clickListener);
		findViewById(R.id.road_rescue_sort).setOnClickListener(clickListener);
		findViewById(R.id.road_rescue_back).setOnClickListener(clickListener);
		findViewById(R.id.help_phone).setOnClickListener(clickListener);

		// Must run before initXlistView, because its checkGPS writes coordinates into requestData
		// and may start a refresh that sends it.
		initRequestData();
		initXlistView();

	}

	/**
	 * 初始化请求数据
	 */
	private void initRequestData() {
		requestData = new CarwashData();
		requestData.setCarType(0);
		requestData.setSessionId(((MyApplication) getApplication())
				.getSessionId());
		// page is still 0 here, matching what onRefresh sets.
		requestData.setPage(page);
		requestData.setProType(5);
		requestData.setSort(0);
	}

	/**
	 * 初始化适配器
	 */
	private void initXlistView() {
		carWashList = (XListView) findViewById(R.id.road_rescue_business_list);
		carWashList.setPullLoadEnable(true);
		carWashList.setPullRefreshEnable(true);
		adapter = new BussinessAdapter(this);
		carWashList.setAdapter(adapter);
		carWashList.setXListViewListener(this);
		carWashList.setOnItemClickListener(itemClickListener);
		// 监测定位信息
		checkGPS();
	}

	/**
	 * 监测可用定位信息
	 */
	private void checkGPS() {
		// Coordinates are stored as strings built by concatenation, so 32.05 becomes "32.05".
		// Without a cached location they keep whatever CarwashData holds, and the check below
		// starts a new fix if either is null or empty.
		BDLocation lbs = MyApplication.getInstance(this).getLocations();
		if (lbs != null) {
			requestData.setLatitude(lbs.getLatitude() + "");
			requestData.setLongtitude(lbs.getLongitude() + "");
		}

		if (TextUtils.isEmpty(requestData.getLatitude())
				|| TextUtils.isEmpty(requestData.getLongtitude())) {
			// 当前没有gps数据，开始定位，并显示加载框
			initGps();
		} else {
			carWashList.startRefresh();
		}
	}

	/**
	 * 获取定位信息
	 */
	private void initGps() {
		DialogUtil.showProgressDialog(this, "正在定位", false);
		GPSUtil gps = GPSUtil.getInstance(this);
		gps.initGPS(new GPSUtil.GPSObserver() {

			@Override
			public void LocationListener(BDLocation locations) {
				requestData.setLatitude(locations.getLatitude() + "");
				requestData.setLongtitude(locations.getLongitude() + "");
				DialogUtil.dismissProgressDialog();
				carWashList.startRefresh();
			}
		});
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(RoadRescueActivity.this,
					SellerDetailsActivity.class);
			// The adapter index is the row position minus one, so row 1 opens adapter item 0.
			intent.putExtra("mid", adapter.getItem(position - 1).getId());
			intent.putExtra("picture", adapter.getItem(position - 1).getPicture());
			startActivity(intent);

		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.road_rescue_back:// 返回
				finish();
				break;
			case R.id.road_rescue_map:// 查看地图
				Intent intent = new Intent(RoadRescueActivity.this,
						MapActivity.class);
				intent.putExtra("filtrateType", 5);
				startActivity(intent);
				break;
			case R.id.help_phone:// 救援电话
				// The tapped item index chooses the number dialled with ACTION_CALL: index 0 and 1
				// each map to one number, and any other index does nothing.
				String[] items = { "江苏省高速公路救援电话", "南京市维管处救援电话" };
				new AlertDialog.Builder(RoadRescueActivity.this)
						.setTitle("救援电话")
						.setPositiveButton("关闭",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								})
						.setItems(items,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_CALL);
										switch (which) {
										case 0:
											intent.setData(Uri
													.parse("tel:96777"));
											startActivity(intent);
											break;
										case 1:
											intent.setData(Uri
													.parse("tel:96196"));
											startActivity(intent);
											break;

										default:
											break;
										}

									}
								}).show();
				break;
			case R.id.road_rescue_area:// 区域
				DialogUtil
						.popWindow(findViewById(R.id.road_rescue_area),
								new String[] { "不限", "城东", "城南", "城西", "城北",
										"仙林  ", "江宁", "江北" }, areaListener);
				break;
			case R.id.road_rescue_sort:// 排序
				DialogUtil.popWindow(findViewById(R.id.road_rescue_sort),
						new String[] { "不限", "距离由近到远", "评价由高到低", "价格由低到高" },
						sortListener);
				break;
			default:
				break;
			}
		}
	};

	AdapterView.OnItemClickListener areaListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				final int position, long id) {
			DialogUtil.dismissPop();
			// The tapped row's position is sent directly as the area code, so 0 is the first,
			// unrestricted entry; a new refresh applies the filter.
			requestData.setArea(position);
			carWashList.startRefresh();

		}
	};
	AdapterView.OnItemClickListener sortListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				final int position, long id) {
			DialogUtil.dismissPop();
			// Same scheme as the area filter: the row position becomes the sort code, with 0 as
			// the unrestricted entry.
			requestData.setSort(position);
			carWashList.startRefresh();

		}
	};

	@Override
	public void onRefresh() {
		// Resets both the field and the request to page 0 in one step.
		requestData.setPage(page = 0);
		requestRoadRescueData(true);
	}

	@Override
	public void onLoadMore() {
		// Pre-increment: from page 2 this requests page 3.
		requestData.setPage(++page);
		requestRoadRescueData(false);
	}

	private void requestRoadRescueData(final boolean isRefresh) {

		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Log.e(TAG, "msg.what--->" + msg.what);
				switch (msg.what) {
				case 300:
					CarwashRenponse carwashRenponse = new CarwashRenponse(
							(SoapObject) msg.obj);
					carwashRenponse.parseSoapObject();
					if (carwashRenponse.getResult() == 0) {
						carWashList.setRefreshTime("刷新成功");
						adapter.notifyDataSetChanged(carwashRenponse.getList(),
								isRefresh);
					} else {
						Toast.makeText(RoadRescueActivity.this,
								carwashRenponse.getDescription(),
								Toast.LENGTH_LONG).show();
					}
					// Both indicators are stopped in every branch, so the list leaves its loading
					// state whatever the reply.
					carWashList.stopRefresh();
					carWashList.stopLoadMore();
					break;
				case 520:
					Toast.makeText(RoadRescueActivity.this, "连接超时",
							Toast.LENGTH_LONG).show();
					// A failed load-more steps page back. From page 2, a timed-out request for
					// page 3 leaves page at 2, so the next onLoadMore asks for 3 again; a failed
					// refresh keeps page 0.
					if (!isRefresh) page--;
					carWashList.stopRefresh();
					carWashList.stopLoadMore();
					break;
				default:
					Log.e(TAG, "刷新失败");
					if (!isRefresh) page--;
					carWashList.setRefreshTime("刷新失败");
					carWashList.stopRefresh();
					carWashList.stopLoadMore();
					break;
				}
			}
		};
		// The city is read on every request, so a city chosen elsewhere is used by the next
		// refresh or load-more.
		requestData.setCity(CityActivity.getArea(this));
		final CarWashListRequest washListRequest = new CarWashListRequest(
				mHandler, requestData);
		washListRequest.getSOAPResponse();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired in onResume and onPause under the same page name for the
		// analytics SDK.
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
