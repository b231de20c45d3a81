/* Stand-in for the AMap SDK's CameraUpdateFactory. */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, zoom, null, null, 0);
	}

	public static CameraUpdate changeLatLng(LatLng target) {
		return new CameraUpdate(target, Float.NaN, null, null, 0);
	}

	/** Centre on the span of two corner points and zoom so that it fits the view (used by the route overlay). */
	public static CameraUpdate newLatLngBounds(LatLng corner1, LatLng corner2, int padding) {
		return new CameraUpdate(null, Float.NaN, corner1, corner2, padding);
	}
}
