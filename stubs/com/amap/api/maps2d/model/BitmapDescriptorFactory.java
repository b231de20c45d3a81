/* Stand-in for the AMap SDK's BitmapDescriptorFactory (the app also calls it through an instance). */
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {

	public BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
