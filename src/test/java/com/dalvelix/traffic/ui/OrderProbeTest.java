package com.dalvelix.traffic.ui;

import android.content.Intent;

import com.dalvelix.traffic.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderProbeTest {
	@Test
	public void probe() throws Exception {
		MyApplication app = MyApplication.getInstance(RuntimeEnvironment.getApplication());
		app.setSessionId("1301");
		app.setLogin(true);
		for (Class<? extends android.app.Activity> c : new Class[] { CarDecorationActivity.class, MaintenanceActivity.class, GraberListActivity.class, FactoryActivity.class, OrderInfoActivity.class, com.dalvelix.traffic.ui.timeline.TimeLineActivity.class }) {
			try {
				System.out.println("PROBE " + Host.screen(Host.launch(c, new Intent())));
			} catch (Throwable t) {
				System.out.println("PROBE FAIL " + c + " " + t);
				t.printStackTrace(System.out);
			}
		}
	}
}
