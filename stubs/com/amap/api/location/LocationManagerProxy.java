/*
 * Stand-in for the AMap SDK's LocationManagerProxy (old location API). It stands for the device's
 * positioning: the fix is read from system properties, with defaults:
 *   traffic.lat (32.060255), traffic.lng (118.796877), traffic.address (江苏省南京市玄武区).
 * The device does not move, so each request gets one fix, delivered on the main thread.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationManagerProxy {

	/** The provider name the app asks for ("lbs": network positioning). */
	private static final String LBS = "lbs";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/** The current fix as the device reports it. */
	static AMapLocation currentFix(String provider) {
		AMapLocation location = new AMapLocation(provider);
		location.setLatitude(Double.parseDouble(System.getProperty("traffic.lat", "32.060255")));
		location.setLongitude(Double.parseDouble(System.getProperty("traffic.lng", "118.796877")));
		location.setAccuracy(30f);
		location.setTime(System.currentTimeMillis());
		location.setAddress(System.getProperty("traffic.address", "江苏省南京市玄武区"));
		return location;
	}

	public void requestLocationData(final String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		if (listener == null) {
			return;
		}
		listeners.add(listener);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listeners.contains(listener)) {
					listener.onLocationChanged(currentFix(provider));
				}
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void destory() {
		listeners.clear();
		mainHandler.removeCallbacksAndMessages(null);
	}

	public List<String> getProviders(boolean enabledOnly) {
		return new ArrayList<String>(Arrays.asList(LBS, LocationManager.NETWORK_PROVIDER));
	}

	public AMapLocation getLastKnownLocation(String provider) {
		return currentFix(provider);
	}
}
