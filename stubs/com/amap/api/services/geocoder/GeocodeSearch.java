/*
 * Stand-in for the AMap search SDK's GeocodeSearch. Reverse geocoding is an outside service that is
 * not here; the only address known is the one the device reports for its own position (see
 * LocationManagerProxy). So a point within the query radius of that position gets that address,
 * and any other point gets no result (code 0, result null). Answers arrive on the main thread.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

public class GeocodeSearch {

	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
		this.context = context;
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(RegeocodeQuery query) {
		AMapLocation here = LocationManagerProxy.getInstance(context).getLastKnownLocation("lbs");
		float distance = AMapUtils.calculateLineDistance(
				new LatLng(here.getLatitude(), here.getLongitude()),
				new LatLng(query.point.getLatitude(), query.point.getLongitude()));
		final RegeocodeResult result = distance <= query.radius && here.getAddress() != null
				? new RegeocodeResult(query, new RegeocodeAddress(here.getAddress())) : null;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRegeocodeSearched(result, 0);
				}
			}
		});
	}
}
