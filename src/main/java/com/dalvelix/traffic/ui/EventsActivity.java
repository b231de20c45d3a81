/*
 * Shows an AMap centred on a fixed point at zoom 12. Each tap replaces the single marker, stores
 * the point in picked, clears address and starts an asynchronous reverse geocode. That geocode's
 * callback later fills address. The confirm listener reads picked and address as they are at the
 * moment it is pressed, so confirming before a reply arrives sends coordinates instead of an
 * address. The MapView gets each lifecycle call forwarded, from onCreate with the saved state
 * through onDestroy.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dalvelix.traffic.R;

import java.util.Locale;

/**
 * Picks a place by tapping the map. The tapped point is marked and reverse-geocoded; the confirm
 * button returns RESULT_OK with the extras the callers read: "lat" and "lon" (double) and "add"
 * (the address, or the coordinates while no address is known).
 */
public class EventsActivity extends Activity implements AMap.OnMapClickListener,
		GeocodeSearch.OnGeocodeSearchListener {

	private MapView mapView;
	private AMap aMap;
	private TextView tapText;
	private TextView addressText;
	private GeocodeSearch geocodeSearch;
	/**
	 * The last tapped point. It stays null until the first tap, and the confirm button refuses to
	 * return without it.
	 */
	private LatLng picked;
	/**
	 * The formatted address of picked from the latest matching reply. It is reset to null on every
	 * tap.
	 */
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.events_activity);
		tapText = (TextView) findViewById(R.id.tap_text);
		addressText = (TextView) findViewById(R.id.camera_text);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView needs its own onCreate with the saved state before getMap is used.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.setOnMapClickListener(this);
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(32.060255, 118.796877)));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);

		findViewById(R.id.choiceAddress).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (picked == null) {
					Toast.makeText(EventsActivity.this, "请点击地图选择位置", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent data = new Intent();
				data.putExtra("lat", picked.latitude);
				data.putExtra("lon", picked.longitude);
				// With no address yet, a tap at 32.06, 118.8 returns "32.060000,118.800000" under
				// "add".
				data.putExtra("add", TextUtils.isEmpty(address) ? coordinates(picked) : address);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	public void onMapClick(LatLng point) {
		picked = point;
		// Cleared so that the address of an earlier tap is never returned with the new point.
		address = null;
		// Removes the previous marker, so at most one marker is shown.
		aMap.clear();
		aMap.addMarker(new MarkerOptions().position(point).title("选择的位置"));
		tapText.setText(coordinates(point));
		addressText.setText("正在获取地址…");
		// Searches within 200 metres in AMap coordinates. The answer arrives in
		// onRegeocodeSearched.
		geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(point.latitude, point.longitude),
				200f, GeocodeSearch.AMAP));
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Drops a reply whose queried point differs from the current picked, as when the user taps
		// again before the first reply arrives. The exact double comparison works because the
		// query was built from these same values.
		if (result != null && result.getRegeocodeQuery() != null && picked != null) {
			LatLonPoint queried = result.getRegeocodeQuery().getPoint();
			if (queried != null && (queried.getLatitude() != picked.latitude
					|| queried.getLongitude() != picked.longitude)) {
				return;
			}
		}
		// rCode 0 counts as success. Any other code, or an empty address, shows the failure text
		// and leaves address null, so confirm sends coordinates.
		if (rCode == 0 && result != null && result.getRegeocodeAddress() != null
				&& !TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
			address = result.getRegeocodeAddress().getFormatAddress();
			addressText.setText(address);
		} else {
			addressText.setText("未能获取地址");
		}
	}

	/**
	 * Forward geocoding is never requested here, so this callback has nothing to do.
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	/**
	 * Locale.US keeps the decimal separator a dot whatever the device locale, with six decimals
	 * per value.
	 */
	private static String coordinates(LatLng point) {
		return String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}
