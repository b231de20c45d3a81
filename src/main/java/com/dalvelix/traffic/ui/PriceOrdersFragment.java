/*
 * Shows the user's repair-price orders in a pull-to-refresh, load-more list and lets them pay a
 * deposit through Alipay. requestOrders posts the page number, parses the JSON reply with Gson
 * into Lists items and either replaces or extends the shared list field. The inner adapter reads
 * that same field directly, so each change is followed by notifyDataSetChanged. pay hands mHandler
 * to AlipayPay, and a successful result posted back to mHandler restarts the refresh so the list
 * reloads from page 1.
 */
package com.dalvelix.traffic.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.payment.AlipayPay;
import com.dalvelix.traffic.payment.Result;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.view.NetPictureDialog;
import com.dalvelix.traffic.view.XListView;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class PriceOrdersFragment extends Fragment implements XListView.IXListViewListener{

	/**
	 * The XListView's pull-down and pull-up gestures reach this fragment through the
	 * IXListViewListener set in initXlistView.
	 */
	private XListView mListView;
	private List<Lists> list;
	private PriceOrdersAdapter adapter;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * The last page merged into list. A refresh resets it to 1, and a load-more asks for page + 1
	 * but advances it only once that request succeeds.
	 */
	private int page =1;
	
	/**
	 * Runs on the thread that created the fragment, so the Toasts and list calls below touch views
	 * safely. It is the handler given to AlipayPay in pay.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.getResultStatus();
				
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// Posting 103 runs the refresh below, so the list is reloaded from page 1
					// after a successful payment.
					sendEmptyMessage(103);
					Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(getActivity(), "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(getActivity(), "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case 2: {
				Toast.makeText(getActivity(), "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			case 103: {
				// Restarts the list's refresh, as onResume does.
				mListView.startRefresh();
				break;
			}
			default:
				break;
			}
		};
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.price_orders_fragment, null);
		initXlistView(view);
		// Starts empty, so the adapter reports no rows until the first response arrives.
		list = new ArrayList<PriceOrdersFragment.Lists>();
		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		// ACTION_CALL places the call at once rather than opening the dialer.
		view.findViewById(R.id.pricephone).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL); 
				intent.setData(Uri.parse("tel:000-55501234")); 
				startActivity(intent); 
			}
		});
		return view;
	}
	
	private void initXlistView(View view) {
		mListView = (XListView) view.findViewById(R.id.orders_list);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		adapter = new PriceOrdersAdapter();
		// The adapter is attached before any data exists. It reads the list field on each call, so
		// later replacements of list need only notifyDataSetChanged.
		mListView.setAdapter(adapter);
		mListView.setXListViewListener(this);
	}
	
	@Override
	public void onResume() {
		// Runs on every resume, including a return from the payment screen, so the orders always
		// start from a fresh page 1.
		mListView.startRefresh();
		super.onResume();
		Log.e("123","onResume");
	}
	
	private class PriceOrdersAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A null or empty list gives zero rows.
			return list!= null&&!list.isEmpty()?list.size():0;
		}

		@Override
		public Object getItem(int position) {
			// Rows read list by position directly, so no item object is needed here.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Final because the expand and pay click listeners below capture it.
			final ViewHolder holder;
			final int qqposition = position;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.price_orders_item, null);
				holder = new ViewHolder();
				holder.orderType = (TextView) convertView.findViewById(R.id.order_type);
				holder.date = (TextView) convertView.findViewById(R.id.post_time);
				holder.price0 = (TextView) convertView.findViewById(R.id.price0);
				holder.price1 = (TextView) convertView.findViewById(R.id.price1);
				holder.price2 = (TextView) convertView.findViewById(R.id.price2);
				holder.price3 = (TextView) convertView.findViewById(R.id.price3);
				holder.price = (TextView) convertView.findViewById(R.id.order_price);
				holder.photo1 = (NetworkImageView) convertView.findViewById(R.id.image1);
				holder.photo2 = (NetworkImageView) convertView.findViewById(R.id.image2);
				holder.photo3 = (NetworkImageView) convertView.findViewById(R.id.image3);
				holder.btnPay = (Button) convertView.findViewById(R.id.btnpay);
				holder.jinru = (TextView) convertView.findViewById(R.id.jinru);
				holder.li = (LinearLayout) convertView.findViewById(R.id.liPrice);
				// Hidden on creation. Each bind then sets it from the item's show flag.
				holder.li.setVisibility(View.GONE);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.orderType.setText(list.get(position).created);
			holder.date.setText(list.get(position).phone);
			holder.price.setText(list.get(position).describe);
			// quotes is comma-separated. For "120,150" the length is 2, so price1 shows 120,
			// price2 shows 150, price3 is hidden and pay is visible. An empty string splits to one
			// empty element and takes the "暂无" branch with pay hidden. With four or more values no
			// branch runs, so the views keep the state of the recycled row.
			String[] pris = list.get(position).quotes.split(",");
			if (pris == null|| pris.length==0||TextUtils.isEmpty(pris[0])) {
				holder.price0.setText("暂无");
				holder.price0.setVisibility(View.VISIBLE);
				holder.price1.setVisibility(View.GONE);
				holder.price2.setVisibility(View.GONE);
				holder.price3.setVisibility(View.GONE);
				holder.btnPay.setVisibility(View.GONE);
			}else if(pris.length == 1){
				holder.price1.setText(pris[0]);
				holder.price0.setVisibility(View.GONE);
				holder.price1.setVisibility(View.VISIBLE);
				holder.price2.setVisibility(View.GONE);
				holder.price3.setVisibility(View.GONE);
				holder.btnPay.setVisibility(View.VISIBLE);
			}else if(pris.length == 2){
				holder.price1.setText(pris[0]);
				holder.price2.setText(pris[1]);
				holder.price0.setVisibility(View.GONE);
				holder.price1.setVisibility(View.VISIBLE);
				holder.price2.setVisibility(View.VISIBLE);
				holder.price3.setVisibility(View.GONE);
				holder.btnPay.setVisibility(View.VISIBLE);
			}else if(pris.length == 3){
				holder.price1.setText(pris[0]);
				holder.price2.setText(pris[1]);
				holder.price3.setText(pris[2]);
				holder.price0.setVisibility(View.GONE);
				holder.price1.setVisibility(View.VISIBLE);
				holder.price2.setVisibility(View.VISIBLE);
				holder.price3.setVisibility(View.VISIBLE);
				holder.btnPay.setVisibility(View.VISIBLE);
			}
			// Images map to slots by index. For "a.jpg" photo1 loads a.jpg, and photo2 and photo3
			// get a null URL, which makes NetworkImageView show the default image.
			final String[] imageUrl =list.get(position).imgs.split(",");
			holder.photo1.setDefaultImageResId(R.drawable.seller_default_image);
			holder.photo1.setErrorImageResId(R.drawable.seller_default_image);
			holder.photo2.setDefaultImageResId(R.drawable.seller_default_image);
			holder.photo2.setErrorImageResId(R.drawable.seller_default_image);
			holder.photo3.setDefaultImageResId(R.drawable.seller_default_image);
			holder.photo3.setErrorImageResId(R.drawable.seller_default_image);
			
			// A new loader is made for each bind, but it shares the singleton request queue and
			// BitmapCache, so cached bitmaps are reused across rows.
			ImageLoader imageLoader = new ImageLoader(VolleyUtil.getInstance(getActivity()).getmQueue(), BitmapCache.getInstance());
			holder.photo1.setImageUrl(imageUrl.length > 0 ? imageUrl[0] : null, imageLoader);
			holder.photo2.setImageUrl(imageUrl.length > 1 ? imageUrl[1] : null, imageLoader);
			holder.photo3.setImageUrl(imageUrl.length > 2 ? imageUrl[2] : null, imageLoader);
			
			holder.photo1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the first image URL of this row full size.
					NetPictureDialog picture = new NetPictureDialog(getActivity(), imageUrl[0]);
					picture.show();
					
				}
			});
			holder.photo2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// orders with fewer images have no url for this slot
					if (imageUrl.length < 2) {
						return;
					}
					NetPictureDialog picture = new NetPictureDialog(getActivity(), imageUrl[1]);
					picture.show();
					
				}
			});
			holder.photo3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// orders with fewer images have no url for this slot
					if (imageUrl.length < 3) {
						return;
					}
					NetPictureDialog picture = new NetPictureDialog(getActivity(), imageUrl[2]);
					picture.show();
					
				}
			});
			
			// The expanded state lives in the item, not the view, so a recycled row shows the
			// state of the item it now displays. The down arrow marks the expanded state.
			if (list.get(qqposition).show == 1) {
				holder.li.setVisibility(View.VISIBLE);
				Drawable drawable= getResources().getDrawable(R.drawable.pricearrdown);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.jinru.setCompoundDrawables(null, null, drawable, null);
			}else {
				holder.li.setVisibility(View.GONE);
				Drawable drawable= getResources().getDrawable(R.drawable.pricearrup);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.jinru.setCompoundDrawables(null, null, drawable, null);
			}
		
			// Flips the item's show flag and updates this row's views directly, without
			// notifyDataSetChanged.
			holder.jinru.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (list.get(qqposition).show == 1) {
							list.get(qqposition).show = 0;
							Drawable drawable= getResources().getDrawable(R.drawable.pricearrup);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							holder.jinru.setCompoundDrawables(null, null, drawable, null);
							holder.li.setVisibility(View.GONE);
					}else {
									list.get(qqposition).show = 1;
							holder.li.setVisibility(View.VISIBLE);
							Drawable drawable= getResources().getDrawable(R.drawable.pricearrdown);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							holder.jinru.setCompoundDrawables(null, null, drawable, null);
					}
				}
			});
			// An empty orderid is taken to mean the deposit is already paid, so the button is
			// disabled with that label.
			if (TextUtils.isEmpty(list.get(position).orderid)) {
				holder.btnPay.setEnabled(false);
				holder.btnPay.setText("已支付定金");
			}else {
				holder.btnPay.setEnabled(true);
				holder.btnPay.setText("支付定金");
			}
			holder.btnPay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads the order at click time, so the orderid and payprice come from the
					// current list contents.
					pay(list.get(qqposition).orderid,list.get(qqposition).payprice);
				}
			});
			return convertView;
		}
		
	}
	
	/**
	 * Caches each row's child views in the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder{
		TextView orderType;
		TextView date;
		TextView moneyType;
		TextView price0;
		TextView price1;
		TextView price2;
		TextView price3;
		TextView price;
		NetworkImageView photo1;//图片
		NetworkImageView photo2;//图片
		NetworkImageView photo3;//图片
		LinearLayout li;
		TextView jinru;
		Button btnPay;
	}

	@Override
	public void onRefresh() {
		// Resetting before the request makes a refresh always fetch page 1, and its result
		// replaces the whole list.
		page = 1;
		requestOrders(true);
	}


	@Override
	public void onLoadMore() {
		// With page 1 this requests page 2. Only a success with code 0 moves page to 2, so a
		// failed load-more retries the same page next time.
		requestOrders(false);
	}
	
	/**
	 * 请求订单接口
	 */
	private void requestOrders(final boolean isRefresh) {
		AbRequestParams params = new AbRequestParams();
		params.put("fn", "Repairlist");
		params.put("token",MyApplication.getInstance(getActivity()).getToken());
		params.put("uid", MyApplication.getInstance(getActivity()).getSessionId());
		// This value is computed when the request is sent. page itself changes only in onSuccess.
		params.put("page", String.valueOf(isRefresh ? page : page + 1));
		params.put("apiversion", "2");
		mAbHttpUtil.post("http://app.example/appapi/users", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				Log.e("123","onStart");
			}

			@Override
			public void onFinish() {
				Log.e("123","onFinish");
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Both stop calls run because the same callback serves refresh and load-more, and
				// only one of them is in progress.
				AbToastUtil.showToast(getActivity(), "提交失败，请重试！");
				Log.e("123","onFailure" + statusCode + content);
				mListView.setRefreshTime("刷新失败");
				mListView.stopRefresh();
				mListView.stopLoadMore();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				
				if (!TextUtils.isEmpty(content)) {
					try {
						Gson gson = new Gson();
						// Gson fills JsonBean by matching JSON keys to field names. code arrives
						// as a string and is parsed below, and a non-numeric value lands in the
						// NumberFormatException handler.
						JsonBean jsonBean = gson.fromJson(content, JsonBean.class);
						Log.e("123","onSuccess" + jsonBean.code + jsonBean.msg);
						if (Integer.valueOf(jsonBean.code)==0) {
							mListView.setRefreshTime("刷新成功");
							if (isRefresh) {
								// A refresh takes over the parsed list object, while load-more
								// appends to the existing one and only then advances page.
								list = jsonBean.lists;
							}else {
								list.addAll(jsonBean.lists);
								page++;
							}
							// The adapter reads the field directly, so this redraw picks up either
							// the new list or the appended items.
							adapter.notifyDataSetChanged();
						}else {
							mListView.setRefreshTime("刷新失败");
							AbToastUtil.showToast(getActivity(), "提交失败，请重试！");
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						mListView.setRefreshTime("刷新失败");
						AbToastUtil.showToast(getActivity(), "提交失败，请重试！");
					} catch (NumberFormatException e) {
						e.printStackTrace();
						mListView.setRefreshTime("刷新失败");
						AbToastUtil.showToast(getActivity(), "提交失败，请重试！");
					}
				}else {
					mListView.setRefreshTime("刷新失败");
					AbToastUtil.showToast(getActivity(), "提交失败，请重试！");
				}
				// Reached on every success path, including parse errors and nonzero codes, so the
				// list's indicators always stop.
				mListView.stopRefresh();
				mListView.stopLoadMore();
			}

		});
	}
	
	/**
	 * 支付宝支付方法
	 * 
	 */
	private void pay(String orderInfo, String totalFee ) {
		// Gets mHandler so the payment result is delivered to handleMessage on the fragment's
		// thread.
		AlipayPay alipayPay = new AlipayPay(getActivity(), mHandler);

		String subject = "预付定金" ;
		// subject is a fixed non-empty string here, so only an empty orderid or payprice shows the
		// error dialog.
		if (TextUtils.isEmpty(totalFee)||TextUtils.isEmpty(orderInfo)||TextUtils.isEmpty(subject)) {
			DialogUtil.showDialog(getActivity(), "订单异常，请重新购买.");
		} else {
			// The order's orderid is passed as the order info and payprice as the amount.
			alipayPay.pay(orderInfo, subject, totalFee);
		}
	}
	
	/**
	 * Top-level reply: code 0 means success, msg is logged, and lists holds one page of orders.
	 */
	private class JsonBean{
		private String code;
		private String msg;
		private List<Lists> lists;
		
	}
	/**
	 * One order row as delivered by the server. Every field is filled by Gson from the matching
	 * JSON key.
	 */
	private class Lists {
		public String id;
		public String nums;
		public String phone;
		public int status;
		public String created;
		public String describe;
		public String imgs;
		public String quotes;
		public String payprice;
		public String orderid;
		/**
		 * Set only by this fragment's row toggle: 1 shows the price panel with the down arrow, and
		 * any other value hides it.
		 */
		public int show = 0;
		public String stat;
		public String source;
	}
}
