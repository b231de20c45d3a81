/* Stand-in for the AMap search SDK's DrivePath: one driving path as a list of points and its length in metres. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DrivePath {

	private final List<LatLonPoint> points;
	private final float distance;

	DrivePath(List<LatLonPoint> points, float distance) {
		this.points = points;
		this.distance = distance;
	}

	public List<LatLonPoint> getPolyline() {
		return points;
	}

	public float getDistance() {
		return distance;
	}
}
