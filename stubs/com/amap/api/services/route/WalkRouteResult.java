/* Stand-in for the AMap search SDK's WalkRouteResult (a type in the listener; no walking search is made). */
package com.amap.api.services.route;

public class WalkRouteResult {

	private WalkRouteResult() {
	}
}
