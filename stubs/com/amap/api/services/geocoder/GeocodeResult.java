/* Stand-in for the AMap search SDK's GeocodeResult (a type in the listener; no forward geocoding is made). */
package com.amap.api.services.geocoder;

public class GeocodeResult {

	private GeocodeResult() {
	}
}
