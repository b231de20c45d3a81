/* Stand-in for the AMap SDK's BitmapDescriptor: names the drawable resource of a marker or location icon. */
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
