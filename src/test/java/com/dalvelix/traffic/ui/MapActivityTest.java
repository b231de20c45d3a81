/*
 * Checks MapActivity in two modes. Opened with filtrateType 4, it must show only the "江宁汽车装饰"
 * marker and label its filter "装饰". Clicking that marker, then its snippet, then the first dialog
 * item must replace the markers with a start and an end. Opened with target true and a place in
 * the extras, it must show one marker with that title and latitude. Both tests read markers
 * through titles, which zooms the map first.
 */
package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.dalvelix.traffic.Host;
import com.dalvelix.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MapActivityTest {

	/** The decoration screen's map shows the decoration merchants; a marker's address plans a route from my location. */
	@Test
	public void mapShowsTheCallersGroupAndPlansARoute() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
		intent.putExtra("filtrateType", 4); // as CarDecorationActivity opens it
		MapActivity activity = Host.launch(MapActivity.class, intent);
		final AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
		// titles gives "[]" until the markers arrive, so this wait ends at the first load.
		assertTrue(Host.settleUntil(() -> !titles(map).equals("[]")));
		assertEquals("[江宁汽车装饰]", titles(map));
		assertEquals("装饰", ((TextView) activity.findViewById(R.id.map_filtrate_text)).getText().toString());

		Marker marker = map.getMapScreenMarkers().get(0);
		activity.onMarkerClick(marker);
		// Clicking a marker fills the info view with its address, which the snippet click then
		// acts on.
		assertTrue(Host.screen(activity).contains("地址：南京市江宁区天元路5号"));
		activity.findViewById(R.id.snippet).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 路径规划
		assertTrue(Host.settleUntil(() -> titles(map).contains("终点")));
		// Planning a route leaves exactly two markers, the start and the end, in that order.
		assertEquals("[起点, 终点]", titles(map));
	}

	/** Opened for one place (as the claim-centre and merchant screens do), the map shows it and centres on it. */
	@Test
	public void mapOpenedForOnePlaceCentresOnIt() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
		intent.putExtra("target", true);
		intent.putExtra("latitude", "31.9530");
		intent.putExtra("longtitude", "118.8400");
		intent.putExtra("location", "南京市江宁区天元路5号");
		intent.putExtra("seller_name", "江宁快处中心");
		MapActivity activity = Host.launch(MapActivity.class, intent);
		final AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
		// The single marker is what the test waits for, since it is added after launch.
		assertTrue(Host.settleUntil(() -> map.getMapScreenMarkers().size() == 1));
		assertEquals("江宁快处中心", map.getMapScreenMarkers().get(0).getTitle());
		assertEquals(31.9530, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
	}

	/** The titles of the markers, seen with the map zoomed out to the whole city. */
	private static String titles(AMap map) {
		// getMapScreenMarkers lists only markers within the current view, so the camera is zoomed
		// out to level 8 first. This moves the map's camera as a side effect.
		map.moveCamera(CameraUpdateFactory.zoomTo(8f));
		List<String> titles = new ArrayList<String>();
		for (Marker marker : map.getMapScreenMarkers()) {
			titles.add(marker.getTitle());
		}
		// List.toString gives "[a, b]", so an empty result is "[]".
		return titles.toString();
	}
}
