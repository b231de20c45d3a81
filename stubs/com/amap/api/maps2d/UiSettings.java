/* Stand-in for the AMap SDK's UiSettings: the map's control switches. */
package com.amap.api.maps2d;

public final class UiSettings {

	boolean myLocationButtonEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
