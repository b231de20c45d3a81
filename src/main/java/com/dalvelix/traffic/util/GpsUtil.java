/*
 * Gets a last known position through the AMap location proxy and turns coordinates into an address
 * with the platform Geocoder. One proxy and one listener are shared in static fields.
 * getCurrentAddress installs the caller's listener, then getLocationObject drops the old
 * registration. It reads the cached fix of the first enabled GPS or network provider and registers
 * the listener for further updates. getAddress reverse-geocodes that cached fix, so newer fixes
 * reach the caller only through the listener.
 */
package com.dalvelix.traffic.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GpsUtil {

	/**
	 * Created once on first use and reused afterwards.
	 */
	private static LocationManagerProxy locationManager;
	/**
	 * The listener currently registered with the proxy; replaced by getCurrentAddress.
	 */
	private static AMapLocationListener AMaplocationListener;

	/**
	 * @category 通过GPS 获取经纬度
	 * @param context
	 * @return
	 */
	public static Map<String, Location> getLocationObject(Context context){
		// Removes the stored listener's registration so it is not registered twice below.
		if(locationManager !=null){
			locationManager.removeUpdates(AMaplocationListener);
		}else {
			locationManager = LocationManagerProxy.getInstance(context);
		}
		
		Map<String, Location> lMap = new HashMap<String, Location>();
		// Only enabled providers are listed; both branches break, so the map holds at most one
		// entry, from whichever of GPS or network comes first.
		List<String> providers = locationManager.getProviders(true);
		for(String provider:providers){
			if(LocationManager.GPS_PROVIDER.equals(provider)){
				Location l = locationManager.getLastKnownLocation(provider);
				if (l!=null){
					lMap.put(LocationManager.GPS_PROVIDER, l);
				}
				/**
				 * 请求位置服务数据
				 * 参数1：定位来源,2：定位时间间隔,3：定位距离间隔,4：locationListener
				 */
				locationManager.requestLocationData(provider, 60*1000, 15, AMaplocationListener);
				break;
			} else if(LocationManager.NETWORK_PROVIDER.equals(provider)){
				Location l = locationManager.getLastKnownLocation(provider);
				if (l!=null){
					lMap.put(LocationManager.NETWORK_PROVIDER, l);
				}
				locationManager.requestLocationData(provider, 60*1000, 15, AMaplocationListener);
				break;
			}
		}
		return lMap;
	}
	
	/**
	 * @category 获取地址
	 * @param longitute 经度
	 * @param latitude 纬度
	 * @return
	 */
	public static String getAddress(Context context,double longitute,double latitude)
	{
		String address  = null;
		// Coordinates pass through integer micro-degrees and are truncated, e.g. 39.9087654
		// becomes 39908765 and then 39.908765.
		com.amap.api.location.core.GeoPoint geo = new com.amap.api.location.core.GeoPoint((int)(latitude*1E6), (int)(longitute*1E6));
		Geocoder mGeocoder = new Geocoder(context);
		double x = geo.getLatitudeE6()/1E6;
		double y=  geo.getLongitudeE6()/1E6;
		try {
			// Asks for up to three results but uses only the first.
			List<Address> listAddress = mGeocoder.getFromLocation(x, y, 3);
			if(listAddress.size() != 0){
				Address a = listAddress.get(0);
				// Parts are joined without separators; null optional parts become empty strings.
				address= a.getCountryName()+a.getLocality()+((a.getSubLocality()==null)?"":a.getSubLocality())+((a.getThoroughfare()==null)?"":a.getThoroughfare())+((a.getSubThoroughfare()==null)?"":a.getSubThoroughfare())+a.getFeatureName();
			}
		} catch (Exception e) {
			// Any failure is logged and the method returns null.
			Log.e("GPS", "逆编码失败 e:" + e.toString());
			e.printStackTrace();
		}
		return address;
	}
	
	/**
	 * @category 获取当前所在地址
	 * @param context
	 * @param locationListener
	 * @return
	 */
	public static String getCurrentAddress(Context context, AMapLocationListener locationListener)
	{
		// The old listener must be unregistered before its reference is overwritten, since
		// getLocationObject only removes the one currently stored.
		if(locationManager != null && AMaplocationListener != null){
			locationManager.removeUpdates(AMaplocationListener);
		}
		AMaplocationListener = locationListener;
		Map<String, Location> map = getLocationObject(context);
		if(map.isEmpty()){
			Log.e("gps", "获取经纬度失败");
			return null;
		}
		Location l = null;
		// The map has at most one entry, so this picks GPS if present, otherwise network.
		for(int i =0;i<map.size();i++)
		{
			if(map.get(LocationManager.GPS_PROVIDER)!=null){
				l = map.get(LocationManager.GPS_PROVIDER);
				break;
			}else if(map.get(LocationManager.NETWORK_PROVIDER)!=null){
				l = map.get(LocationManager.NETWORK_PROVIDER);
			}
		}
		// l is non-null here because a non-empty map always holds a GPS or network fix.
		return getAddress(context,l.getLongitude(),l.getLatitude());
	}
}
