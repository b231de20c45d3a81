/*
 * Checks the place picker that returns an accident location. Confirming before any tap shows a
 * toast asking for a tap. The test then taps the map by calling onMapClick and waits for the
 * address lookup to finish. A second confirm must return RESULT_OK with the tapped latitude and
 * longitude and the address the screen displays.
 */
package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps2d.model.LatLng;
import com.dalvelix.traffic.Host;
import com.dalvelix.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EventsActivityTest {

	/** The place picker wants a tap first, then returns the tapped point and its address. */
	@Test
	public void pickedPlaceIsReturnedWithItsAddress() throws Exception {
		// as NewAccidentFragment opens it for the accident place
		EventsActivity events = Host.launch(EventsActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventsActivity.class));
		// With no tapped point, confirming only shows the toast.
		events.findViewById(R.id.choiceAddress).performClick();
		assertEquals("请点击地图选择位置", ShadowToast.getTextOfLatestToast());

		// Calls the map-click callback directly, the way the map view would on a tap.
		events.onMapClick(new LatLng(32.05, 118.78));
		// The screen shows "正在获取地址" while looking up the address; confirming before it disappears
		// could return no address.
		assertTrue(Host.settleUntil(() -> !Host.screen(events).contains("正在获取地址")));
		events.findViewById(R.id.choiceAddress).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(events).getResultCode());
		Intent data = shadowOf(events).getResultIntent();
		assertEquals(32.05, data.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(118.78, data.getDoubleExtra("lon", 0), 1e-9);
		assertTrue(Host.screen(events).contains(data.getStringExtra("add")));
	}
}
