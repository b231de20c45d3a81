/*
 * Stand-in for the AMap SDK's AMap (2D map controller). A renderer, not a map service: it keeps the
 * markers, lines, camera and location dot it is given and MapView draws them on a blank background.
 */
package com.amap.api.maps2d;

import android.location.Location;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap implements Marker.Host {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final MapView mapView;
	private final UiSettings uiSettings = new UiSettings();
	final List<Marker> markers = new ArrayList<Marker>();
	final List<List<LatLng>> lines = new ArrayList<List<LatLng>>();
	LatLng cameraTarget = new LatLng(0, 0);
	float cameraZoom = 10f;
	OnMarkerClickListener markerClickListener;
	OnInfoWindowClickListener infoWindowClickListener;
	OnMapClickListener mapClickListener;
	InfoWindowAdapter infoWindowAdapter;
	MyLocationStyle myLocationStyle;
	Location myLocation;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private boolean locationActive;
	private final LocationSource.OnLocationChangedListener locationChanged =
			new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					myLocation = location;
					mapView.invalidate();
				}
			};

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	/** Removes markers, lines and the info window; the camera and location layer stay. */
	public void clear() {
		mapView.closeInfoWindow();
		markers.clear();
		lines.clear();
		mapView.invalidate();
	}

	public void moveCamera(CameraUpdate update) {
		if (update.boundsA != null && update.boundsB != null) {
			cameraTarget = new LatLng((update.boundsA.latitude + update.boundsB.latitude) / 2,
					(update.boundsA.longitude + update.boundsB.longitude) / 2);
			cameraZoom = mapView.zoomToFit(update.boundsA, update.boundsB, update.padding);
		}
		if (update.target != null) {
			cameraTarget = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			cameraZoom = Math.max(3f, Math.min(19f, update.zoom));
		}
		mapView.invalidate();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, this);
		markers.add(marker);
		mapView.invalidate();
		return marker;
	}

	/** The markers whose positions lie inside the view (all of them before the view has a size). */
	public List<Marker> getMapScreenMarkers() {
		List<Marker> onScreen = new ArrayList<Marker>();
		for (Marker marker : markers) {
			if (mapView.isOnScreen(marker.getPosition())) {
				onScreen.add(marker);
			}
		}
		return onScreen;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
		mapView.invalidate();
	}

	public void setLocationSource(LocationSource source) {
		if (source == locationSource) {
			return;
		}
		stopLocation();
		locationSource = source;
		startLocation();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/** Showing the location layer activates the location source; hiding it deactivates the source. */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (enabled) {
			startLocation();
		} else {
			stopLocation();
			myLocation = null;
			mapView.invalidate();
		}
	}

	void startLocation() {
		if (myLocationEnabled && locationSource != null && !locationActive && mapView.isResumedOrCreated()) {
			locationActive = true;
			locationSource.activate(locationChanged);
		}
	}

	void stopLocation() {
		if (locationActive) {
			locationActive = false;
			locationSource.deactivate();
		}
	}

	@Override
	public void showInfoWindow(Marker marker) {
		if (markers.contains(marker)) {
			mapView.openInfoWindow(marker);
		}
	}

	@Override
	public void hideInfoWindow(Marker marker) {
		if (mapView.infoWindowMarker == marker) {
			mapView.closeInfoWindow();
		}
	}

	/** For the route overlay: a polyline through the given points. */
	public void addLine(List<LatLng> points) {
		lines.add(points);
		mapView.invalidate();
	}

	/** For the route overlay: removes a polyline added by addLine. */
	public void removeLine(List<LatLng> points) {
		lines.remove(points);
		mapView.invalidate();
	}

	/** For the route overlay: removes a marker it added. */
	public void removeMarker(Marker marker) {
		hideInfoWindow(marker);
		markers.remove(marker);
		mapView.invalidate();
	}
}
