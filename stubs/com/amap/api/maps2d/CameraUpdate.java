/* Stand-in for the AMap SDK's CameraUpdate: a change of the map's zoom, centre or visible span. */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdate {

	final LatLng target;
	final float zoom;
	final LatLng boundsA;
	final LatLng boundsB;
	final int padding;

	CameraUpdate(LatLng target, float zoom, LatLng boundsA, LatLng boundsB, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.boundsA = boundsA;
		this.boundsB = boundsB;
		this.padding = padding;
	}
}
