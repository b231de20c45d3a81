/* Stand-in for the AMap SDK's AMapLocationListener (the old API, which extends android.location.LocationListener). */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
