/*
 * Shows a pull-to-refresh list that switches between a seller mode and a commodity mode. Both
 * modes share one XListView, one CarwashData request object and one page counter. Popup filters
 * for car type, area and sort write into that request object and fetch the first page again.
 * Pull-to-refresh resets the page, load-more advances it, and each failed load-more steps it back.
 * Switching mode swaps the list adapter, makes sure coordinates are set from the cached location
 * or a fresh GPS fix, and then starts a list refresh. A separate ad request made at creation can
 * reveal a banner that opens a web link when tapped.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.baidu.location.BDLocation;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.engine.util.GPSUtil;
import com.dalvelix.traffic.ui.adapter.BussinessAdapter;
import com.dalvelix.traffic.ui.adapter.CommodityAdapter;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.view.XListView;
import com.dalvelix.traffic.webservice.Carwash.CarWashListRequest;
import com.dalvelix.traffic.webservice.Carwash.CarwashData;
import com.dalvelix.traffic.webservice.Carwash.CarwashRenponse;
import com.dalvelix.traffic.webservice.Carwash.Commdity;
import com.dalvelix.traffic.webservice.Carwash.CommdityRenponse;
import com.dalvelix.traffic.webservice.Carwash.QueryWashCommdityListRequest;
import com.dalvelix.traffic.webservice.adManage.ADManageRenponse;
import com.dalvelix.traffic.webservice.adManage.ADManageRequest;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;
import com.umeng.analytics.MobclickAgent;

import org.ksoap2.serialization.SoapObject;

/**
 * Implements the list listener so the list's pull and load-more gestures reach onRefresh and
 * onLoadMore.
 */
public class CarwashActivity extends Activity implements XListView.IXListViewListener {
	private final String mPageName = "CarwashActivity";
	private String TAG = "CarwashActivity";
	private XListView carWashList;
	private Button merchantBtn, commodityBtn;
	private CarwashData requestData;
	private BussinessAdapter adapter;
	private CommodityAdapter commodityAdapter;
	/**
	 * Starts false so the merchantBtn.performClick in onCreate passes the mode check in
	 * disMerchantData and enters seller mode.
	 */
	private boolean isSellers = false;
	private PopupWindow pWindow;
	/**
	 * The tapped index goes straight to setCarType, so entry 0, meaning all types, sends car type
	 * 0.
	 */
	private String[] filtrate = new String[] { "筛选全部", "小轿车", "SUV", "商务车" };
	/**
	 * Loaded from resources in onCreate. The tapped index goes straight to setArea.
	 */
	private String[] ares = null;
	private TextView sortText, areaText;
	private TextView filtrateText;
	private NetworkImageView adImageView;
	/**
	 * Mirrors the page in requestData. It is reset to 0 on refresh and incremented on load-more.
	 * When a load-more fails it is decremented, but only while above 0, so the next attempt asks
	 * for the same page again.
	 */
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.carwash_activity);
		// Must run before performClick below, because checkGPS and the request methods write into
		// requestData.
		initRequestData();
		merchantBtn = (Button) findViewById(R.id.merchant);
		commodityBtn = (Button) findViewById(R.id.commodity);
		filtrateText = (TextView) findViewById(R.id.wash_filtrate_text);
		areaText = (TextView) findViewById(R.id.wash_area_text);
		sortText = (TextView) findViewById(R.id.wash_sort_text);
		merchantBtn.setOnClickListener(listener);
		commodityBtn.setOnClickListener(listener);
		adImageView = (NetworkImageView) findViewById(R.id.car_list_ad_view);
		// The banner stays hidden until the ad response supplies an image URL.
		findViewById(R.id.carwash_ad_image).setVisibility(View.GONE);
		ares = getResources().getStringArray(R.array.ares);
		// Matches the sort value 1 set in initRequestData, which is the second entry of both sort
		// option arrays.
		sortText.setText("距离由近到远");
		findViewById(R.id.carwash_close_ad).setOnClickListener(listener);
		findViewById(R.id.wash_area).setOnClickListener(listener);
		findViewById(R.id.wash_sort).setOnClickListener(listener);
		findViewById(R.id.wash_filtrate).setOnClickListener(listener);
		findViewById(R.id.mode).setOnClickListener(listener);
		findViewById(R.id.back_wash).setOnClickListener(listener);
		initXlistView();
		// Goes through the click listener to disMerchantData, which selects seller mode and starts
		// the first load.
		merchantBtn.performClick();
		// The reply arrives on adHandler, which may fill and show the banner.
		ADManageRequest adRequest = new ADManageRequest(adHandler, "2",
				MyApplication.getInstance(this).getSessionId());
		adRequest.getSOAPResponse();
	}

	private void initRequestData() {
		requestData = new CarwashData();
		requestData.setSessionId(((MyApplication) getApplication())
				.getSessionId());
		requestData.setPage(page);
		requestData.setProType(1);
		requestData.setSort(1);
	}

	@Override
	protected void onResume() {
		// Sets the placeholder and the failure image before each resume, so the banner has an
		// image while its URL loads or if it fails.
		adImageView.setDefaultImageResId(R.drawable.adbackimage);
		adImageView.setErrorImageResId(R.drawable.adbackimage);
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	/**
	 * Lets disCommodityData reset the sort only the first time commodity mode is entered, so later
	 * switches keep the user's choice.
	 */
	private boolean isFristDisCommodity = true;
	Handler adHandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.e(TAG, "handleMessage--------------->" + msg.what);
			switch (msg.what) {
			case 300: // SOAP response received
				Log.e(TAG, "RETURN_SOAPOBJECT--------------->");
				SoapObject soapObj = (SoapObject) msg.obj;
				ADManageRenponse response = new ADManageRenponse(soapObj);
				response.parseSoapObject();
				// A result of 0 means success. The banner is shown only then, and only when an
				// image URL is present.
				if (response != null && response.getResult() == 0) {
					String imageUrl = response.getImageURL();
					response.getDescribe();
					final String forwardUrl = response.getForwardURL();
					if (imageUrl != null && !imageUrl.isEmpty()) {
						findViewById(R.id.carwash_ad_image).setVisibility(
								View.VISIBLE);
						adImageView
								.setImageUrl(
										imageUrl,
										new ImageLoader(VolleyUtil
												.getInstance(
														CarwashActivity.this)
												.getmQueue(), BitmapCache
												.getInstance()));
						// The tap handler is attached only for http or https forward URLs.
						// Otherwise the banner shows but does nothing when tapped.
						if (URLUtil.isHttpsUrl(forwardUrl)
								|| URLUtil.isHttpUrl(forwardUrl)) {
							adImageView
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent viewIntent = new Intent(
													"android.intent.action.VIEW",
													Uri.parse(forwardUrl));
											startActivity(viewIntent);
										}
									});
						}
					}
				}
				break;
			case 520: // network timeout
				Log.e(TAG, "NETWORK_TIMEOUT_ERROR--------------->");
				break;
			}
		};
	};

	/**
	 * Shows a blocking progress dialog and waits for the GPS callback. The callback stores the
	 * fix, closes the dialog and starts the list refresh.
	 */
	private void initGps() {
		DialogUtil.showProgressDialog(this, "正在定位", true);
		GPSUtil gps = GPSUtil.getInstance(this);
		gps.initGPS(new GPSUtil.GPSObserver() {

			@Override
			public void LocationListener(BDLocation locations) {
				// Coordinates are kept as strings by concatenation, so a latitude of 39.9 becomes
				// "39.9". checkGPS tests exactly these strings.
				requestData.setLatitude(locations.getLatitude() + "");
				requestData.setLongtitude(locations.getLongitude() + "");
				DialogUtil.dismissProgressDialog();
				carWashList.startRefresh();
			}
		});
	}

	/**
	 * Both adapters are built once here. The mode-switch methods only swap which one the list
	 * shows, so each keeps its loaded rows.
	 */
	private void initXlistView() {
		carWashList = (XListView) findViewById(R.id.carwash_list);
		carWashList.setPullLoadEnable(true);
		carWashList.setPullRefreshEnable(true);
		adapter = new BussinessAdapter(this);
		commodityAdapter = new CommodityAdapter(this);
		carWashList.setXListViewListener(this);
		carWashList.setOnItemClickListener(itemClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent;
			if (isSellers) {
				intent = new Intent(CarwashActivity.this,
						SellerDetailsActivity.class);
				// The click position is shifted down by one before the adapter is indexed, so row
				// 1 maps to item 0.
				intent.putExtra("mid", adapter.getItem(position - 1).getId());
				intent.putExtra("picture", adapter.getItem(position - 1).getPicture());
				Log.e(TAG, "picture------>" + adapter.getItem(position - 1).getPicture());
			} else {
				intent = getCommdityIntent(commodityAdapter
						.getItem(position - 1));
			}
			startActivity(intent);
		}
	};

	/**
	 * Copies the commodity's wash type, car type, price, pictures and ids into extras for the
	 * detail screen.
	 */
	private Intent getCommdityIntent(Commdity commdity) {
		Intent intent = new Intent(CarwashActivity.this,
				CommodityDetailsActivity.class);
		intent.putExtra("washing_way", commdity.getWashType());
		intent.putExtra("vehicle_mode", commdity.getCarType());
		intent.putExtra("price", commdity.getPrice());
		intent.putExtra("picture", commdity.getPictures());
		intent.putExtra("commodity_id", commdity.getPid());
		intent.putExtra("seller_id", commdity.getMid());
		intent.putExtra("seller_name", commdity.getmName());
		return intent;
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_wash:
				finish();
				break;
			case R.id.mode:
				Intent it = new Intent(CarwashActivity.this, MapActivity.class);
				it.putExtra("filtrateType", 1);
				startActivity(it);
				break;
			case R.id.wash_filtrate:
				// Every filter popup is anchored under the area view, whichever header was tapped.
				popWindow(findViewById(R.id.wash_area), filtrate,
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								dismissPop();
								filtrateText.setText(filtrate[position]);
								requestData.setCarType(position);
								if (isSellers) {
									requestSellerNetData(true);
								} else {
									requestCommondityNetData(true);
								}
							}
						});
				break;
			case R.id.wash_area:
				popWindow(findViewById(R.id.wash_area), ares,
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								dismissPop();
								areaText.setText(ares[position]);
								requestData.setArea(position);
								if (isSellers) {
									requestSellerNetData(true);
								} else {
									requestCommondityNetData(true);
								}
							}
						});
				break;
			case R.id.wash_sort:
				// Commodity mode adds a fifth price option, so a sort value of 4 can only be sent
				// from commodity mode.
				final String[] ss;
				if (isSellers) {
					ss = new String[] { "智能排序", "距离由近到远", "评价由高到低", "成交由高到低" };
				} else {
					ss = new String[] { "智能排序", "距离由近到远", "评价由高到低", "成交由高到低",
							"价格由低到高" };
				}
				popWindow(findViewById(R.id.wash_area), ss,
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								dismissPop();
								sortText.setText(ss[position]);
								requestData.setSort(position);
								if (isSellers) {
									requestSellerNetData(true);
								} else {
									requestCommondityNetData(true);
								}
							}
						});
				break;
			case R.id.merchant:
				disMerchantData();
				break;
			case R.id.commodity:
				disCommodityData();
				break;
			case R.id.carwash_close_ad:
				findViewById(R.id.carwash_ad_image).setVisibility(View.GONE);
				break;
			}
		}
	};

	/**
	 * Builds a new handler on each call, capturing isRefresh so the reply knows whether it answers
	 * a refresh or a load-more. On success the list and isRefresh go to the adapter. On failure a
	 * load-more rolls back the page: a failed request for page 2 sets page back to 1, so the next
	 * load-more asks for 2 again.
	 */
	private void requestSellerNetData(final boolean isRefresh) {
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 300: // SOAP response received
					CarwashRenponse response = new CarwashRenponse(
							(SoapObject) msg.obj);
					response.parseSoapObject();
					if (response.getResult() == 0) {
						carWashList.setRefreshTime("刷新成功");
						adapter.notifyDataSetChanged(response.getList(), isRefresh);
					} else {
						if (!isRefresh && page > 0) page--;
						Toast.makeText(CarwashActivity.this,
								response.getDescription(), Toast.LENGTH_LONG)
								.show();
					}
					carWashList.stopRefresh();
					carWashList.stopLoadMore();
					break;
				case 520: // network timeout
					Toast.makeText(CarwashActivity.this, "连接超时",
							Toast.LENGTH_LONG).show();
					if (!isRefresh && page > 0) page--;
					carWashList.stopRefresh();
					carWashList.stopLoadMore();
					break;
				// Any other code stops the refresh and load-more indicators only after a
				// one-second delay.
				default:
					if (!isRefresh && page > 0) page--;
					(new Handler()).postDelayed(new Runnable() {
						@Override
						public void run() {
							carWashList.stopRefresh();
							carWashList.stopLoadMore();
						}
					}, 1000);
					break;
				}
			};
		};
		CarWashListRequest request = new CarWashListRequest(handler,
				requestData);
		request.getSOAPResponse();
	}

	/**
	 * Works like requestSellerNetData but parses commodity replies and fills commodityAdapter.
	 */
	private void requestCommondityNetData(final boolean isRefresh) {
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				Log.e(TAG, "msg.what--->" + msg.what);
				switch (msg.what) {
				case 300: // SOAP response received
					CommdityRenponse response = new CommdityRenponse(
							(SoapObject) msg.obj);
					response.parseSoapObject();
					if (response.getResult() == 0) {
						carWashList.setRefreshTime("刷新成功");
						commodityAdapter.notifyDataSetChanged(
								response.getList(), isRefresh);
					} else {
						if (!isRefresh && page > 0) page--;
						Toast.makeText(CarwashActivity.this,
								response.getDescription(), Toast.LENGTH_LONG)
								.show();
					}
					carWashList.stopRefresh();
					carWashList.stopLoadMore();
					break;
				case 520: // network timeout
					Toast.makeText(CarwashActivity.this, "连接超时",
							Toast.LENGTH_LONG).show();
					if (!isRefresh && page > 0) page--;
					carWashList.stopRefresh();
					carWashList.stopLoadMore();
					break;
				// Unlike the seller path, this marks the refresh as failed and stops the
				// indicators at once.
				default:
					if (!isRefresh && page > 0) page--;
					Log.e(TAG, "刷新失败");
					carWashList.setRefreshTime("刷新失败");
					carWashList.stopRefresh();
					carWashList.stopLoadMore();
				}
			};
		};
		QueryWashCommdityListRequest request = new QueryWashCommdityListRequest(
				handler, requestData);
		request.getSOAPResponse();
	}

	/**
	 * Does nothing when already in seller mode, so tapping the selected button again does not
	 * reload.
	 */
	private void disMerchantData() {
		if (!isSellers) {
			carWashList.setAdapter(adapter);
			isSellers = true;
			merchantBtn.setBackgroundResource(R.drawable.wash_btn_lefts_select);
			commodityBtn.setBackgroundResource(R.drawable.wash_btn_right_select);
			checkGPS();
		}
	}

	/**
	 * Setting pWindow to null lets popWindow and later calls tell that no popup is open.
	 */
	private void dismissPop() {
		if (pWindow != null) {
			pWindow.dismiss();
			pWindow = null;
		}
	}

	/**
	 * Prefers the location cached by the application. A live GPS fix, with its progress dialog, is
	 * used only while either coordinate is still empty. Coordinates stay in requestData, so later
	 * mode switches usually skip the fix.
	 */
	private void checkGPS() {
		BDLocation lbs = MyApplication.getInstance(this).getLocations();
		if (lbs != null) {
			requestData.setLatitude(lbs.getLatitude() + "");
			requestData.setLongtitude(lbs.getLongitude() + "");
		}
		if (TextUtils.isEmpty(requestData.getLatitude())
				|| TextUtils.isEmpty(requestData.getLongtitude())) {
			initGps();
		} else {
			carWashList.startRefresh();
		}
	}

	/**
	 * Does nothing unless seller mode is active. The first switch also resets the sort label and
	 * value to distance.
	 */
	private void disCommodityData() {
		if (isSellers) {
			if (isFristDisCommodity) {
				sortText.setText("距离由近到远");
				requestData.setSort(1);
				isFristDisCommodity = false;
			}
			carWashList.setAdapter(commodityAdapter);
			isSellers = false;
			merchantBtn.setBackgroundResource(R.drawable.wash_btn_left_select);
			commodityBtn
					.setBackgroundResource(R.drawable.wash_btn_right_unselect);
			checkGPS();
		}
	}

	/**
	 * Closes any popup already open before making a new one, so only one list shows at a time. A
	 * background drawable is set together with outside-touchable so the popup can be dismissed by
	 * tapping outside it.
	 */
	private void popWindow(View target, String[] level,
			AdapterView.OnItemClickListener itemClickListener) {
		ListView list = new ListView(this);
		list.setAdapter(getAdapter(level));
		list.setHorizontalScrollBarEnabled(false);
		list.setVerticalScrollBarEnabled(true);
		list.setOnItemClickListener(itemClickListener);
		list.setDivider(getResources().getDrawable(R.drawable.hengxian));
		if (pWindow != null) {
			pWindow.dismiss();
			pWindow = null;
		}
		pWindow = new PopupWindow(list, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		pWindow.setFocusable(true);
		pWindow.setOutsideTouchable(true);
		pWindow.update();
		pWindow.showAsDropDown(target);
	}

	/**
	 * Uses one item layout for both the rows and the drop-down views.
	 */
	private ArrayAdapter<String> getAdapter(String[] level) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.wash_spinner_drop_item, level);
		adapter.setDropDownViewResource(R.layout.wash_spinner_drop_item);
		return adapter;
	}

	/**
	 * Resets both the counter and requestData to page 0. The true flag tells the reply handler
	 * this is a refresh.
	 */
	@Override
	public void onRefresh() {
		page = 0;
		requestData.setPage(0);
		if (isSellers) {
			requestSellerNetData(true);
		} else {
			requestCommondityNetData(true);
		}
	}

	/**
	 * Advances the page before the request goes out. The reply handler undoes this if the load
	 * fails.
	 */
	@Override
	public void onLoadMore() {
		page++;
		requestData.setPage(page);
		if (isSellers) {
			requestSellerNetData(false);
		} else {
			requestCommondityNetData(false);
		}
	}

	/**
	 * Ends the analytics page started in onResume, keeping the start and end calls paired.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

}
