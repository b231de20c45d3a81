/*
 * Shows the user's orders in a pull-to-refresh list that can be filtered by status tab, start date
 * and order type. Each filter writes into one shared QueryOrders request and then asks the list to
 * refresh. The list's refresh and load-more callbacks set the page and call requestOrders, whose
 * Handler parses the SOAP reply and feeds the adapter. onResume rebuilds the request before
 * refreshing, so onCreateView must already have set up the list. Tapping a row opens a detail
 * screen chosen by the order's type.
 */
package com.dalvelix.traffic.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.orderinfo.OrderRepairActivity;
import com.dalvelix.traffic.ui.adapter.OrdersAdapter;
import com.dalvelix.traffic.util.DatepikerDialog;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.view.XListView;
import com.dalvelix.traffic.webservice.queryOrders.QueryOrders;
import com.dalvelix.traffic.webservice.queryOrders.QueryOrdersRequest;
import com.dalvelix.traffic.webservice.queryOrders.QueryOrdersResponse;
import com.dalvelix.traffic.webservice.queryOrders.SimpleOrder;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.ksoap2.serialization.SoapObject;

public class OrdersFragment extends Fragment implements XListView.IXListViewListener {

	private static final String TAG = "OrdersFragment";
	private ImageView imageView;
	private TextView disOrderType;
	private XListView mListView;
	private QueryOrders requestData;
	private OrdersAdapter adapter;
	private final String mPageName = "OrdersFragment";
	/**
	 * Page of the latest load: reset to 0 on refresh, raised by load-more, and stepped back when
	 * that load fails.
	 */
	private int page = 0;
	/**
	 * set(year, month, day) changes only those fields, so the hours and minutes formatted into a
	 * picked query time are the ones this calendar held when the fragment was created.
	 */
	Calendar calendar = Calendar.getInstance();// 日历
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	// 定义格式，不显示毫秒

	MainActivity mainActivity = new MainActivity();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.orders_fragment, null);
		initXlistView(view);
		initView(view);
		return view;
	}

	/**
	 * Each tab maps to a query type (all 0, swing 1, done 2), moves the indicator under the tapped
	 * tab and reloads from the first page.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.swing_order:
				Log.e(TAG, "swing_order");
				animationBuleBotton(v);
				requestData.setQueryType(1);
				mListView.startRefresh();
				break;
			case R.id.all_order:
				animationBuleBotton(v);
				requestData.setQueryType(0);
				mListView.startRefresh();
				break;
			case R.id.done_order:
				animationBuleBotton(v);
				requestData.setQueryType(2);
				mListView.startRefresh();
				break;
			case R.id.order_time:
				DatepikerDialog piker = new DatepikerDialog(getActivity());
				piker.setTitle("起始时间");
				piker.show();
				// Picking a date replaces only the query time and keeps the current tab and order
				// type.
				piker.setOnSelctDateListener(new DatepikerDialog.OnSelctDateListener() {

					@Override
					public void OnSelcet(String year, String month, String day) {
						Log.e(TAG, "year:" + year + ",month:" + month + ",day:"
								+ day);
						calendar.set(Integer.valueOf(year),
								Integer.valueOf(month), Integer.valueOf(day));
						requestData.setQueryTime(formatter.format(calendar
								.getTime()));
						mListView.startRefresh();
					}
				});
				break;
			case R.id.orderType:
				DialogUtil.popWindow(
						v,
						getResources().getStringArray(R.array.order_types),
						itemClickListeners);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * The same position indexes order_types for both the request and the label, so picking entry 2
	 * sends order type 2 and shows that array's third string.
	 */
	AdapterView.OnItemClickListener itemClickListeners = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			DialogUtil.dismissPop();
			requestData.setOrderType(position);
			disOrderType.setText(getResources().getStringArray(
					R.array.order_types)[position]);
			mListView.startRefresh();
		}
	};
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			DialogUtil.dismissPop();
			requestData.setQueryType(position);
			mListView.startRefresh();
		}
	};

	private float lastX = 0;

	@Override
	public void onResume() {
		initRequest();
		mListView.startRefresh();
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}

	private boolean isLogin() {
		MyApplication app = MyApplication.getInstance(getActivity());
		String sessionId = app.getSessionId();
		if (TextUtils.isEmpty(sessionId)) {
			return false;
		}
		return true;
	}

	/**
	 * Defaults are order type 0, query type 0, page 0, a start time one calendar month before now,
	 * and the current session ID. A local Calendar is used so the shared field stays untouched.
	 */
	private void initRequest() {
		Calendar calendar = Calendar.getInstance();
		requestData = new QueryOrders();
		requestData.setOrderType(0);
		requestData.setPage(0);
		requestData.setQueryType(0);
		calendar.add(Calendar.MONTH, -1);
		requestData.setQueryTime(formatter.format(calendar.getTime()));
		requestData.setSessionId(MyApplication.getInstance(getActivity())
				.getSessionId());
	}

	private void initView(View view) {
		imageView = (ImageView) view.findViewById(R.id.tab_bottom_blue);
		disOrderType = (TextView) view.findViewById(R.id.dis_order_type);
		view.findViewById(R.id.swing_order).setOnClickListener(clickListener);
		view.findViewById(R.id.all_order).setOnClickListener(clickListener);
		view.findViewById(R.id.done_order).setOnClickListener(clickListener);
		view.findViewById(R.id.order_time).setOnClickListener(clickListener);
		view.findViewById(R.id.orderType).setOnClickListener(clickListener);
		disOrderType.setText("全部");
	}

	@SuppressLint("NewApi")
	private void animationBuleBotton(View view) {
		// Moves the indicator from lastX to the tapped view's x. fillAfter keeps it there, and
		// lastX is updated so the next move starts from that point. For example, with lastX 0 a
		// tap at x 200 animates from 0 to 200, and a later tap at x 400 animates from 200 to 400.
		AnimationSet set = new AnimationSet(true);
		Animation aaa = new TranslateAnimation(lastX, view.getX(), 0, 0);
		lastX = view.getX();
		aaa.setDuration(100);
		set.addAnimation(aaa);
		set.setFillAfter(true);
		imageView.startAnimation(set);
	}

	private void initXlistView(View view) {
		mListView = (XListView) view.findViewById(R.id.orders_list);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		adapter = new OrdersAdapter(getActivity());
		mListView.setAdapter(adapter);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * The Handler made here captures isRefresh, so each reply knows whether it answers a refresh
	 * or a load-more. Every branch stops both indicators, because the same handler serves both
	 * kinds of load.
	 */
	private void requestOrders(final boolean isRefresh) {

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				// 网络请求成功
				case 300:
					QueryOrdersResponse response = new QueryOrdersResponse(
							(SoapObject) msg.obj);
					response.parseSoapObject();
					// A zero result hands the list and isRefresh to the adapter. Any other result
					// only shows a toast, and getActivity() is checked because the fragment may be
					// detached by then.
					if (response.getResult() == 0) {
						mListView.setRefreshTime("刷新成功");
						adapter.notifyDataSetChanged(response.getOrderList(),
								isRefresh);
					} else {
						if (getActivity() != null)
							Toast.makeText(getActivity(), "暂无更多数据",
									Toast.LENGTH_SHORT).show();
					}
					mListView.stopRefresh();
					mListView.stopLoadMore();
					break;
				// 网络请求超时
				case 520:
					// Undoes the increment from onLoadMore so the next load-more asks for the same
					// page again. For example, page 2 becomes 3 for the request and returns to 2
					// on timeout.
					if (!isRefresh) page--;
					if (getActivity() != null)
						Toast.makeText(getActivity(), "连接超时",
								Toast.LENGTH_SHORT).show();
					mListView.stopRefresh();
					mListView.stopLoadMore();
					break;

				default:
					if (!isRefresh) page--;
					Log.e(TAG, "刷新失败");
					mListView.setRefreshTime("刷新失败");
					mListView.stopRefresh();
					mListView.stopLoadMore();
					break;
				}
			}
		};
		QueryOrdersRequest request = new QueryOrdersRequest(handler,
				requestData);
		request.getSOAPResponse();
	}

	@Override
	public void onRefresh() {
		Log.e(TAG, "onRefresh() is start......");
		page = 0;
		requestData.setPage(page);
		requestOrders(true);
	}

	@Override
	public void onLoadMore() {
		Log.e(TAG, "onLoadMore() is start......");
		requestData.setPage(++page);
		requestOrders(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// List positions run one ahead of adapter indexes, so list position 1 reads adapter
			// item 0. Type 1 opens the wash screen, type 3 the repair screen, and any other type
			// the general info screen.
			SimpleOrder order = adapter.getItem(position-1);
			Intent intent;
			if (order.getType()==1) {
				intent = new Intent(getActivity(),
						OrderWashInfoActivity.class);
			}else if (order.getType()==3) {
				intent = new Intent(getActivity(),
						OrderRepairActivity.class);
			} else {
				intent = new Intent(getActivity(), OrderInfoActivity.class);
			    Log.e(TAG, "price------->" + order.getPrice());
			}
			intent.putExtra("order_type", order.getType());
			
			// A status above 2 sends the single price; a lower status sends the price area. Both
			// go under the same "price" key.
			if (order.getStatus()>2) {
				intent.putExtra("price", order.getPrice());
			}else {
				intent.putExtra("price", order.getPriceArea());
			}
			
			intent.putExtra("id", order.getId());
			OrdersFragment.this.startActivity(intent);
		}
	};
}
