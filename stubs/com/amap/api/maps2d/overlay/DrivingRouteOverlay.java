/* Stand-in for the AMap SDK's DrivingRouteOverlay: puts a driving path (line plus start and end markers) on the map stand-in. */
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay {

	private final AMap map;
	private final List<LatLng> line = new ArrayList<LatLng>();
	private final LatLng start;
	private final LatLng end;
	private final List<Marker> markers = new ArrayList<Marker>();

	public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end) {
		this.map = map;
		this.start = new LatLng(start.getLatitude(), start.getLongitude());
		this.end = new LatLng(end.getLatitude(), end.getLongitude());
		for (LatLonPoint p : path.getPolyline()) {
			line.add(new LatLng(p.getLatitude(), p.getLongitude()));
		}
	}

	public void addToMap() {
		map.addLine(line);
		markers.add(map.addMarker(new MarkerOptions().position(start).title("起点")));
		markers.add(map.addMarker(new MarkerOptions().position(end).title("终点")));
	}

	public void removeFromMap() {
		map.removeLine(line);
		for (Marker marker : markers) {
			map.removeMarker(marker);
		}
		markers.clear();
	}

	/** The stand-in's paths have no intermediate step nodes, so there is nothing to show or hide. */
	public void setNodeIconVisibility(boolean visible) {
	}

	public void zoomToSpan() {
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(start, end, 50));
	}
}
