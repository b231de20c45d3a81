/*
 * Shows a pull-to-refresh list of merchants, filtered by decoration type, area and sort order,
 * with an optional ad banner above it. onCreateView builds the shared MerchantData query first and
 * then wires the views. List setup reads a cached location or starts a GPS lookup, and triggers
 * the first refresh only once coordinates are in the query. Each filter change edits requestData
 * and calls startRefresh on the list. This fragment is the list's listener, so its onRefresh and
 * onLoadMore set the page and send a query. Each query gets its own Handler, which updates the
 * adapter and stops the list's refresh and load-more indicators.
 */
package com.dalvelix.traffic.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.baidu.location.BDLocation;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.engine.util.GPSUtil;
import com.dalvelix.traffic.push.Utils;
import com.dalvelix.traffic.ui.adapter.BussinessAdapter;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.view.XListView;
import com.dalvelix.traffic.view.expandtabview.ExpandTabView;
import com.dalvelix.traffic.view.expandtabview.ViewLeft;
import com.dalvelix.traffic.view.expandtabview.ViewMiddle;
import com.dalvelix.traffic.view.expandtabview.ViewRight;
import com.dalvelix.traffic.webservice.Carwash.CarwashRenponse;
import com.dalvelix.traffic.webservice.adManage.ADManageRenponse;
import com.dalvelix.traffic.webservice.adManage.ADManageRequest;
import com.dalvelix.traffic.webservice.querymerchantbytyperequest.MerchantData;
import com.dalvelix.traffic.webservice.querymerchantbytyperequest.QueryMerchantByTypeRequest;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class DecorationFragment extends AbFragment implements XListView.IXListViewListener {
	protected static final String TAG = "BusinesslistingsFragment";

	/**
	 * Zero-based page index sent with each query. onRefresh resets it to 0 and onLoadMore raises
	 * it; a failed load-more lowers it again, so the next attempt asks for the same page.
	 */
	protected int page = 0;

	/**
	 * Query parameters shared by the filter handlers, the location code and both paging callbacks.
	 * initRequestData creates it before any listener is wired, so the listeners can assume it is
	 * non-null.
	 */
	protected MerchantData requestData;

	private XListView carWashList;

	private ExpandTabView carTypeText;

	private PopupWindow pWindow;

	private ViewLeft viewLeft;
	private ViewMiddle viewMiddle;
	private ViewRight viewRight;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	/**
	 * Handles the banner ad response. For what 300 it parses the SoapObject; the banner is shown
	 * only when the result is 0 and the image URL is non-empty. An exception inside the block is
	 * swallowed, so the banner just stays hidden. For what 520 it only logs.
	 */
	Handler adHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				Log.e(TAG, "RETURN_SOAPOBJECT--------------->");
				SoapObject soapObj = (SoapObject) msg.obj;
				ADManageRenponse response = new ADManageRenponse(soapObj);
				response.parseSoapObject();
				if (null != response && response.getResult() == 0) {
					try {
						String imageUrl = response.getImageURL();
						response.getDescribe();
						final String forwardUrl = response.getForwardURL();
						if (null != imageUrl && !imageUrl.isEmpty()) {
							adLin.setVisibility(View.VISIBLE);
							adImageView.setImageUrl(imageUrl, new ImageLoader(VolleyUtil.getInstance(getActivity())
									.getmQueue(), BitmapCache.getInstance()));
							// The click handler is attached only for http or https forward URLs;
							// for any other value the image shows but a tap does nothing.
							if (URLUtil.isHttpsUrl(forwardUrl) || URLUtil.isHttpUrl(forwardUrl)) {
								adImageView.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(forwardUrl));
										startActivity(it);
									}
								});
							}
						}
					} catch (Exception e) {

					}
				}
				break;
			case 520:
				Log.e(TAG, "NETWORK_TIMEOUT_ERROR--------------->");
				break;
			default:
				break;
			}
		}
	};
	private BussinessAdapter adapter;
	private TextView areaText;
	private TextView sortText;
	View adLin, adClose;
	private NetworkImageView adImageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run before initXlistView, because checkGPS there writes coordinates into
		// requestData and may start a refresh at once.
		initRequestData();
		View view = inflater.inflate(R.layout.decoration_business_listings_fragment, null);
		adClose = view.findViewById(R.id.decoration_close_ad);
		// The click listener dispatches on view id, not on these field names; the business_area
		// popup is anchored on filtrate.
		area = view.findViewById(R.id.business_filtrate);
		sort = view.findViewById(R.id.business_sort);
		filtrate = view.findViewById(R.id.business_area);
		adLin = view.findViewById(R.id.ad_image);
		adImageView = (NetworkImageView) view.findViewById(R.id.list_ad_view);
		// The banner stays hidden until adHandler receives a usable image URL.
		adLin.setVisibility(View.GONE);
		adClose.setOnClickListener(listener);
		area.setOnClickListener(listener);
		sort.setOnClickListener(listener);
		filtrate.setOnClickListener(listener);
		sortText = (TextView) view.findViewById(R.id.sort_dis_text);
		sortText.setText("距离由近到远");
		areaText = (TextView) view.findViewById(R.id.area_text);
		areaText.setText("全部区域");
		initXlistView(view);
		initExpandTabView(view);
		// The ad request goes out last, after adLin and adImageView, which adHandler uses, have
		// been assigned.
		ADManageRequest adRequest = new ADManageRequest(adHandler, "5", MyApplication.getInstance(getActivity())
				.getSessionId());
		adRequest.getSOAPResponse();
		return view;
	}

	/**
	 * Three selector views are built, but only viewMiddle goes into mViewArray, at index 0, with
	 * one tab title. getPositon therefore returns -1 for viewLeft and viewRight, and onRefresh
	 * ignores their selections.
	 */
	private void initExpandTabView(View view) {
		carTypeText = (ExpandTabView) view.findViewById(R.id.bussness_expandtabview_filtrate);
		viewLeft = new ViewLeft(getActivity());
		viewMiddle = new ViewMiddle(getActivity());
		viewRight = new ViewRight(getActivity());

		ArrayList<String> mTextArray = new ArrayList<String>();
		mViewArray.add(viewMiddle);
		mTextArray.add("全部类型");
		carTypeText.setValue(mTextArray, mViewArray);
		initListener();
	}

	private void initListener() {
		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				onRefresh(viewLeft, showText);
			}
		});
		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

			@Override
			public void getValue(String showText) {
				onRefresh(viewMiddle, showText);
			}
		});
		viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				onRefresh(viewRight, showText);
			}
		});
	}

	/**
	 * Closes the open tab, then acts only if the view is in mViewArray and showText differs from
	 * that tab's title; re-picking the shown type does nothing. It finds viewMiddle items whose
	 * name equals showText and stores the item's id as the decorate type. With duplicate names the
	 * last match wins; with no match the previous type is kept.
	 */
	private void onRefresh(View view, String showText) {
		carTypeText.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !carTypeText.getTitle(position).equals(showText)) {
			carTypeText.setTitle(showText, position);
			for (int i = 0; i < viewMiddle.getChildrenItemList().size(); i++) {
				if (((ViewMiddle.Item) viewMiddle.getChildrenItemList().get(i)).getName().equals(showText)) {
					requestData.setDecorateType(((ViewMiddle.Item) viewMiddle.getChildrenItemList().get(i)).getId() + "");
				}
			}
			carWashList.startRefresh();
		}
	}

	/**
	 * Matches by reference identity, not equals, and returns the index or -1.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onResume() {
		// Placeholder and error images for the banner are set again on every resume.
		adImageView.setDefaultImageResId(R.drawable.adbackimage);
		adImageView.setErrorImageResId(R.drawable.adbackimage);
		super.onResume();
	}

	/**
	 * Pull-load and pull-refresh are both enabled and this fragment is the list's listener.
	 * checkGPS runs last and may start the first load.
	 */
	private void initXlistView(View view) {
		carWashList = (XListView) view.findViewById(R.id.business_list);
		carWashList.setPullLoadEnable(true);
		carWashList.setPullRefreshEnable(true);
		adapter = new BussinessAdapter(getActivity());
		carWashList.setAdapter(adapter);
		carWashList.setXListViewListener(this);
		carWashList.setOnItemClickListener(itemClickListener);
		checkGPS();
	}

	View sort, filtrate, area;

	/**
	 * Area and sort popups store the tapped row's zero-based position in requestData and refresh;
	 * e.g. tapping the third sort entry stores 2. The close button hides the banner.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.business_area:
				popWindow(filtrate, getResources().getStringArray(R.array.ares), new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						dismissPop();
						requestData.setArea(position);
						carWashList.startRefresh();
						// The label is read from the same array at the same position, so the shown
						// area and the stored index match.
						areaText.setText(getResources().getStringArray(R.array.ares)[position]);
					}
				});
				break;

			case R.id.business_sort:
				// The array index is the sort value sent. The default sort 1 from initRequestData
				// matches the second entry, the label set in onCreateView.
				final String[] filtrates = { "不限", "距离由近到远", "评价由高到低", "成交由高到低" };

				popWindow(sort, filtrates, new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						dismissPop();
						requestData.setSort(position);
						sortText.setText(filtrates[position]);
						carWashList.startRefresh();
					}
				});
				break;
			case R.id.decoration_close_ad:
				adLin.setVisibility(View.GONE);
			default:
				break;
			}
		}
	};
	/**
	 * Reads the adapter at position minus one; e.g. tapping list position 3 opens adapter item 2.
	 * The merchant id and picture go to SellerDetailsActivity as the extras "mid" and "picture".
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(getActivity(), SellerDetailsActivity.class);
			intent.putExtra("mid", adapter.getItem(position - 1).getId());
			intent.putExtra("picture", adapter.getItem(position - 1).getPicture());
			startActivity(intent);
		}
	};

	/**
	 * 关闭popWindow
	 */
	private void dismissPop() {
		// Clearing pWindow lets popWindow see there is no open popup.
		if (pWindow != null) {
			pWindow.dismiss();
			pWindow = null;
		}
	}

	/**
	 * getGPS
	 */
	private void checkGPS() {
		// Uses the application's cached location when present, turning the coordinates into
		// strings. If either coordinate is still empty, a GPS lookup refreshes from its callback;
		// otherwise the list refreshes at once.
		BDLocation lbs = MyApplication.getInstance(getActivity()).getLocations();
		if (null != lbs) {
			requestData.setLatitude(lbs.getLatitude() + "");
			requestData.setLongtitude(lbs.getLongitude() + "");

		}
		if (TextUtils.isEmpty(requestData.getLatitude()) || TextUtils.isEmpty(requestData.getLongtitude())) {
			initGps();
		} else {
			carWashList.startRefresh();
		}
	}

	/**
	 * 获取GPS
	 */
	private void initGps() {
		// The progress dialog shown here is dismissed in the observer callback, once coordinates
		// are stored.
		DialogUtil.showProgressDialog(getActivity(), "正在定位", true);
		GPSUtil gps = GPSUtil.getInstance(getActivity());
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

	/**
	 * Defaults: page from the page field (0 at creation), car type 0, area 0, sort 1, product type
	 * 4 and decorate type "0".
	 */
	private void initRequestData() {
		requestData = new MerchantData();
		requestData.setSessionId(((MyApplication) getActivity().getApplication()).getSessionId());
		requestData.setPage(page);
		requestData.setCarType(0);
		requestData.setArea(0);
		requestData.setSort(1);
		requestData.setProType(4);
		requestData.setDecorateType("0");
	}

	/**
	 * 得到PopWindow
	 * 
	 * @param target
	 * @param level
	 */
	private void popWindow(View target, String[] level, AdapterView.OnItemClickListener itemClickListener) {
		ListView list = new ListView(getActivity());
		list.setAdapter(getAdapter(level));
		list.setHorizontalScrollBarEnabled(false);
		list.setVerticalScrollBarEnabled(true);
		list.setOnItemClickListener(itemClickListener);
		list.setDivider(getResources().getDrawable(R.drawable.hengxian));
		// Any open popup is dismissed before pWindow is replaced, so at most one is on screen.
		if (pWindow != null) {
			pWindow.dismiss();
			pWindow = null;
		}
		pWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with focusable and outside-touchable settings lets a tap
		// outside the popup close it.
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		pWindow.setFocusable(true);
		pWindow.setOutsideTouchable(true);
		pWindow.update();
		pWindow.showAsDropDown(target);
	}

	/**
	 * 获取adapter
	 * 
	 * @param level
	 */
	private ArrayAdapter<String> getAdapter(String[] level) {

		// The same row layout is used for items and for drop-down views.
		ArrayAdapter<String> add = new ArrayAdapter<String>(getActivity(), R.layout.wash_spinner_drop_item, level);
		add.setDropDownViewResource(R.layout.wash_spinner_drop_item);
		return add;
	}

	private String getImageUrl() {
		return Utils.parserDecorate(getActivity());
	}

	/**
	 * isRefresh is passed to the adapter with the parsed list and decides the handler's page
	 * rollback. Only the 520 and default branches undo a load-more's page increment. Every branch
	 * stops both list indicators, and the toasts are skipped when the fragment has no activity.
	 */
	private void requestCommondityNetData(final boolean isRefresh) {
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				Log.e(TAG, "msg.what--->" + msg.what);
				switch (msg.what) {
				case 300:
					CarwashRenponse response = new CarwashRenponse((SoapObject) msg.obj);
					response.parseSoapObject();
					if (response.getResult() == 0) {
						carWashList.setRefreshTime("刷新成功");
						adapter.notifyDataSetChanged(response.getList(), isRefresh);
					} else if (null != getActivity()) {
						Toast.makeText(getActivity(), response.getDescription(), Toast.LENGTH_LONG).show();
					}
					carWashList.stopRefresh();
					carWashList.stopLoadMore();
					break;
				case 520:
					if (!isRefresh) page--;
					if (null != getActivity()) {
						Toast.makeText(getActivity(), "连接超时", Toast.LENGTH_LONG).show();
					}
					carWashList.stopRefresh();
					carWashList.stopLoadMore();
					break;
				default:
					if (!isRefresh) page--;
					Log.e(TAG, "刷新失败");
					carWashList.setRefreshTime("刷新失败");
					carWashList.stopRefresh();
					carWashList.stopLoadMore();
					break;
				}
			}
		};
		QueryMerchantByTypeRequest request = new QueryMerchantByTypeRequest(handler, requestData);
		request.getSOAPResponse();
	}

	@Override
	public void onRefresh() {
		// Resets page to 0 and writes it to the query in one step.
		requestData.setPage(page = 0);
		requestCommondityNetData(true);
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request; the failure branches in requestCommondityNetData
		// lower it again.
		requestData.setPage(++page);
		requestCommondityNetData(false);
	}

}
