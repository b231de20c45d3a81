/*
 * Lists claim service points built from parallel string-array resources and, once a location fix
 * arrives, shows the nearest point by straight-line distance. getData fills the shared data field
 * that getDistance later reads. getDistance writes each entry's distance in kilometres, sorts data
 * in place, and is followed by notifyDataSetChanged. Tapping a row opens MapActivity aimed at that
 * point, and onResume/onPause report page views to Umeng analytics.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.baidu.location.BDLocation;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.engine.util.GPSUtil;
import com.dalvelix.traffic.ui.ServiceCustomersFragment.ServiceCustomer;
import com.dalvelix.traffic.ui.adapter.ServiceCustomerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FastClaimCenterActivity extends Activity {
	
	private ListView listViews;
	private BDLocation location;
	private TextView nearText;
	String distances = "暂未定位";
	private ServiceCustomerAdapter adapter;
	private final String mPageName = "FastClaimCenterActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fast_claim_centre);
		nearText = (TextView) findViewById(R.id.nearText);
		findViewById(R.id.fast_claim_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listViews = (ListView) findViewById(R.id.fast_claim_list);
		// getData assigns the data field here, before the GPS observer is registered, so
		// getDistance never runs before data exists.
		adapter = new ServiceCustomerAdapter(this, getData());
		listViews.setAdapter(adapter);
		listViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startMapActivity(adapter.getItem(position));

			}
		});
		GPSUtil gps = GPSUtil.getInstance(getApplicationContext());
		gps.initGPS(new GPSUtil.GPSObserver() {

			@Override
			public void LocationListener(BDLocation locations) {
				// Kept in a field because getDistance reads the location from there rather than
				// taking it as a parameter.
				location = locations;
				// Only a fix that carries an address string is used; otherwise the user is asked
				// to enter the location by hand.
				if (!TextUtils.isEmpty(location.getAddrStr())) {
					// The pattern requires no integer digit, so 3.5 formats as "3.50" and 0.5 as
					// ".50".
					DecimalFormat decimalFormat = new DecimalFormat(".00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
					if (getDistance() == null)
						nearText.setText("定位失败");
					// Each getDistance call recomputes every distance and re-sorts, so all three
					// calls return the same nearest entry.
					nearText.setText("离我最近的理赔点：" + getDistance().getName() + "距离：" + decimalFormat.format(getDistance().getDistance())
							+ " km");
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(FastClaimCenterActivity.this, "定位失败请手动输入!", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	
	/**
	 * Returns null without a location. Otherwise it turns each point's string coordinates into a
	 * LatLng, where Double.valueOf throws on non-numeric text. It then takes the straight-line
	 * metres from AMapUtils and divides by 1000, so 2345 m is stored as 2.345 km. Finally it sorts
	 * ascending and returns the first entry, so data needs at least one entry.
	 */
	private ServiceCustomersFragment.ServiceCustomer getDistance() {
		if (location != null) {
			for (ServiceCustomer serviceCustomer2 : data) {
				LatLng currentLat = new LatLng(location.getLatitude(), location.getLongitude());
				LatLng targetLat = new LatLng(Double.valueOf(serviceCustomer2.getLatitude()), Double.valueOf(serviceCustomer2
						.getLongtitude()));

				float distance = AMapUtils.calculateLineDistance(currentLat, targetLat);
				float distancef = distance / 1000;
				serviceCustomer2.setDistance(distancef);
			}
		} else
			return null;
		Collections.sort(data, new CompareDistance());
		return data.get(0);
	}

	/**
	 * Orders by ascending distance. Collections.sort is stable, so points at equal distance keep
	 * their resource order.
	 */
	private class CompareDistance implements Comparator<ServiceCustomersFragment.ServiceCustomer> {

		@Override
		public int compare(ServiceCustomer lhs, ServiceCustomer rhs) {

			if (lhs.getDistance() < rhs.getDistance()) {
				return -1;
			} else if (lhs.getDistance() > rhs.getDistance()) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * These extra keys and the "target" flag are what MapActivity is handed to locate and label
	 * the chosen point.
	 */
	private void startMapActivity(ServiceCustomersFragment.ServiceCustomer data) {
		Intent intent = new Intent(this, MapActivity.class);
		intent.putExtra("target", true);
		intent.putExtra("latitude", data.getLatitude());
		intent.putExtra("longtitude", data.getLongtitude());
		intent.putExtra("location", data.getAddress());
		intent.putExtra("seller_name", data.getName());
		startActivity(intent);
	}

	List<ServiceCustomer> data;

	/**
	 * The five arrays are read by the same index up to names.length, so the other four must each
	 * be at least that long. Every entry gets the same drawable.
	 */
	private List<ServiceCustomersFragment.ServiceCustomer> getData() {
		data = new ArrayList<ServiceCustomersFragment.ServiceCustomer>();
		String[] names = getResources().getStringArray(R.array.services_names);
		String[] address = getResources().getStringArray(R.array.services_address);
		String[] phone = getResources().getStringArray(R.array.services_phonenumber);
		String[] latitude = getResources().getStringArray(R.array.services_latitude);
		String[] longtitude = getResources().getStringArray(R.array.services_longtitude);
		String name;
		String mAddress;
		String mPhone;
		for (int i = 0; i < names.length; i++) {
			name = names[i];
			mAddress = address[i];
			mPhone = phone[i];
			ServiceCustomer sc = new ServiceCustomer(name, R.drawable.fast_cliam);
			sc.setAddress(mAddress);
			sc.setPhoneNumber(mPhone);
			sc.setLatitude(latitude[i]);
			sc.setLongtitude(longtitude[i]);
			data.add(sc);
		}
		return data;
	}

	/**
	 * Uses the view-holder pattern: the first inflation stores the name and image views in the
	 * tag, and later binds reuse them. Each row's background is set from the item's getId
	 * resource.
	 */
	class FastClaimAdapter extends BaseAdapter {

		private ArrayList<ServiceCustomersFragment.ServiceCustomer> list;
		private LayoutInflater inflater;

		public FastClaimAdapter(ArrayList<ServiceCustomersFragment.ServiceCustomer> list) {
			inflater = LayoutInflater.from(FastClaimCenterActivity.this);
			this.list = list;
		}

		@Override
		public int
		getCount() {
			// Returns zero for a null or empty list, otherwise its size.
			return list != null && list.size() > 0 ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.service_customer_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.service_customers_name);
				holder.image = (ImageView) convertView.findViewById(R.id.service_customers_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(list.get(position).getName());
			holder.image.setBackgroundResource(list.get(position).getId());
			return convertView;
		}

		class ViewHolder {
			TextView name;
			ImageView image;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Page start is paired with onPageEnd in onPause under the same page name, so each visit
		// is counted once per resume.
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
