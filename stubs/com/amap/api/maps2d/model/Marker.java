/* Stand-in for the AMap SDK's Marker: a marker kept by the map stand-in; its info window is shown by the map view. */
package com.amap.api.maps2d.model;

public final class Marker {

	/** What a marker needs from the map that holds it. */
	public interface Host {
		void showInfoWindow(Marker marker);

		void hideInfoWindow(Marker marker);
	}

	private final MarkerOptions options;
	private final Host host;

	public Marker(MarkerOptions options, Host host) {
		this.options = options;
		this.host = host;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public void showInfoWindow() {
		host.showInfoWindow(this);
	}

	public void hideInfoWindow() {
		host.hideInfoWindow(this);
	}
}
