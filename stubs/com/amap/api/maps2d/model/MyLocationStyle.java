/* Stand-in for the AMap SDK's MyLocationStyle: how the map draws the current-location dot. */
package com.amap.api.maps2d.model;

public final class MyLocationStyle {

	BitmapDescriptor icon;
	int strokeColor = 0xFF000000;
	int radiusFillColor = 0x640000B4;
	float strokeWidth = 1f;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		strokeColor = color;
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		radiusFillColor = color;
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		strokeWidth = width;
		return this;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public int getRadiusFillColor() {
		return radiusFillColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}
}
