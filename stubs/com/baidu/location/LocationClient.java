/*
 * Stand-in for the Baidu location SDK's LocationClient. It stands for the device's positioning: the
 * fix is read from system properties, with defaults:
 *   traffic.lat (32.060255), traffic.lng (118.796877), traffic.city (南京市),
 *   traffic.address (江苏省南京市玄武区).
 * The device does not move: after start() the listeners get one fix on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(currentFix());
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/** Starts, or restarts, positioning: a fresh fix follows on the main thread. */
	public void start() {
		started = true;
		mainHandler.removeCallbacks(deliver);
		mainHandler.post(deliver);
	}

	public void stop() {
		started = false;
		mainHandler.removeCallbacks(deliver);
	}

	private BDLocation currentFix() {
		BDLocation location = new BDLocation();
		location.setLatitude(Double.parseDouble(System.getProperty("traffic.lat", "32.060255")));
		location.setLongitude(Double.parseDouble(System.getProperty("traffic.lng", "118.796877")));
		location.setLocType(BDLocation.TypeNetWorkLocation);
		if (option.needAddress) {
			location.setCity(System.getProperty("traffic.city", "南京市"));
			location.setAddrStr(System.getProperty("traffic.address", "江苏省南京市玄武区"));
		}
		return location;
	}
}
