package com.dalvelix.traffic.engine.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Position fixes through the Baidu location client. Each initGPS call asks for one fix, which is
 * handed to its observer on the main thread; observers waiting at the same time share that fix.
 */
public class GPSUtil {

	/** Receives one fix (with city and address text). */
	public interface GPSObserver {
		void LocationListener(BDLocation location);
	}

	private static GPSUtil instance;

	private final LocationClient client;
	private final List<GPSObserver> waiting = new ArrayList<GPSObserver>();

	private GPSUtil(Context context) {
		client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		// MainActivity reads the city and FastClaimCenterActivity the address of the fix.
		option.setIsNeedAddress(true);
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				List<GPSObserver> observers = new ArrayList<GPSObserver>(waiting);
				waiting.clear();
				client.stop();
				for (GPSObserver observer : observers) {
					observer.LocationListener(location);
				}
			}
		});
	}

	public static synchronized GPSUtil getInstance(Context context) {
		if (instance == null) {
			instance = new GPSUtil(context.getApplicationContext());
		}
		return instance;
	}

	public void initGPS(GPSObserver observer) {
		waiting.add(observer);
		client.start();
	}
}
