/* Stand-in for the AMap search SDK's BusRouteResult (a type in the listener; no bus search is made). */
package com.amap.api.services.route;

public class BusRouteResult {

	private BusRouteResult() {
	}
}
