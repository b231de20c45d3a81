/*
 * Builds one list from two sets of parallel string arrays in resources: claim points first with
 * the fast_cliam icon, then police teams with lipei_dadui. ServiceCustomerAdapter shows that list.
 * Tapping a row sends that entry's coordinates, address and name to MapActivity with target set to
 * true. onResume relabels the navigation header for 盐城, so a city changed elsewhere shows when the
 * tab is resumed. PoliceInfo is a separate holder for one police team's data.
 */
package com.dalvelix.traffic.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.city.CityActivity;
import com.dalvelix.traffic.ui.adapter.ServiceCustomerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Second tab of MainActivity: where to go after an accident. It lists the claim points
 * (R.array.services_*) and the traffic police teams (R.array.police_services_*) with their
 * address and a call button; a row opens it on the map. The header entries open the claim point
 * map navigation (QueryPoliceActivity) and the nearest-claim-point list (FastClaimCenterActivity).
 */
public class ServiceCustomersFragment extends Fragment {

	/**
	 * Kept so onResume can relabel the header, which it does only while this is non-null.
	 */
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.service_customers_fragment, container, false);

		rootView.findViewById(R.id.bianming_lipeidian_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), QueryPoliceActivity.class));
			}
		});
		rootView.findViewById(R.id.fase_cliam).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), FastClaimCenterActivity.class));
			}
		});

		// Read from resources each time the view is created; no network call is involved.
		final List<ServiceCustomer> data = getData(getResources());
		final ServiceCustomerAdapter adapter = new ServiceCustomerAdapter(getActivity(), data);
		ListView listView = (ListView) rootView.findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Latitude and longitude go out as the strings from the resource arrays. The key
				// names, including the spelling "longtitude", are what MapActivity receives.
				ServiceCustomer sc = adapter.getItem(position);
				Intent intent = new Intent(getActivity(), MapActivity.class);
				intent.putExtra("target", true);
				intent.putExtra("latitude", sc.getLatitude());
				intent.putExtra("longtitude", sc.getLongtitude());
				intent.putExtra("location", sc.getAddress());
				intent.putExtra("seller_name", sc.getName());
				startActivity(intent);
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (rootView != null && getActivity() != null) {
			// Any city name containing 盐城 switches the label to 快处中心导航, matching the 快处中心 entry
			// HomeFragment shows for the same city.
			boolean fastCentre = CityActivity.getCity(getActivity()).contains("盐城");
			((TextView) rootView.findViewById(R.id.bianming_lipeidian_text)).setText(fastCentre ? "快处中心导航" : "便民理赔点导航");
		}
	}

	/** Claim points first, then police teams, read from the parallel resource arrays. */
	static List<ServiceCustomer> getData(Resources res) {
		List<ServiceCustomer> data = new ArrayList<ServiceCustomer>();
		// All five services_* arrays are read by the same index i. Each must be at least as long
		// as services_names, or the loop throws ArrayIndexOutOfBoundsException; with three names,
		// entries 0 to 2 are read from each array.
		String[] names = res.getStringArray(R.array.services_names);
		String[] address = res.getStringArray(R.array.services_address);
		String[] phone = res.getStringArray(R.array.services_phonenumber);
		String[] latitude = res.getStringArray(R.array.services_latitude);
		String[] longtitude = res.getStringArray(R.array.services_longtitude);
		for (int i = 0; i < names.length; i++) {
			// The fast_cliam icon marks claim-point rows, which come before every police row.
			ServiceCustomer sc = new ServiceCustomer(names[i], R.drawable.fast_cliam);
			sc.setAddress(address[i]);
			sc.setPhoneNumber(phone[i]);
			sc.setLatitude(latitude[i]);
			sc.setLongtitude(longtitude[i]);
			data.add(sc);
		}
		// The police arrays follow the same rule: each must be at least as long as
		// police_services_name.
		String[] policeNames = res.getStringArray(R.array.police_services_name);
		String[] policeAddress = res.getStringArray(R.array.police_services_address);
		String[] policePhone = res.getStringArray(R.array.police_services_phonenumber);
		String[] policeLatitude = res.getStringArray(R.array.police_services_latitude);
		String[] policeLongtitude = res.getStringArray(R.array.police_services_longtitude);
		for (int i = 0; i < policeNames.length; i++) {
			ServiceCustomer sc = new ServiceCustomer(policeNames[i], R.drawable.lipei_dadui);
			sc.setAddress(policeAddress[i]);
			sc.setPhoneNumber(policePhone[i]);
			sc.setLatitude(policeLatitude[i]);
			sc.setLongtitude(policeLongtitude[i]);
			data.add(sc);
		}
		// An empty names array simply adds no rows for its group.
		return data;
	}

	/**
	 * A claim point or other service place. id is the icon's drawable resource; distance is in km
	 * from the user, once known.
	 */
	public static class ServiceCustomer {
		private String name;
		/**
		 * The drawable resource of the row icon, not a record key.
		 */
		private int id;
		private String address;
		private String phoneNumber;
		/**
		 * Coordinates are kept as strings exactly as they appear in the resource arrays.
		 */
		private String latitude;
		private String longtitude;
		/**
		 * Stays 0 until setDistance is called; getData never sets it.
		 */
		private float distance;

		/**
		 * Address, phone and coordinates stay null until their setters run.
		 */
		public ServiceCustomer(String name, int id) {
			this.name = name;
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public int getId() {
			return id;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLongtitude() {
			return longtitude;
		}

		public void setLongtitude(String longtitude) {
			this.longtitude = longtitude;
		}

		public float getDistance() {
			return distance;
		}

		public void setDistance(float distance) {
			this.distance = distance;
		}
	}

	/** A traffic police team, as the getpois "jiaojing" reply gives it. */
	public static class PoliceInfo {
		/**
		 * The fields mirror one police team from the getpois reply; each has a setter, and only
		 * some have getters.
		 */
		private int id;
		private String name;
		private String address;
		private String areaName;
		private String phoneNumber;
		/**
		 * Coordinates as strings, in the same form ServiceCustomer keeps them.
		 */
		private String latitude;
		private String longtitude;

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLongtitude() {
			return longtitude;
		}

		public void setLongtitude(String longtitude) {
			this.longtitude = longtitude;
		}
	}
}
