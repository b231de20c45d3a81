/*
 * Checks the favourites screen. User 41 is logged in, and merchant 102 is added to that user's
 * collects on the server through MiscOps. CollectActivity must then list exactly that merchant and
 * show its nature and image URL in the row. Clicking the row must open SellerDetailsActivity for
 * mid 102.
 */
package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dalvelix.traffic.Host;
import com.dalvelix.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.MiscOps;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CollectActivityTest {

	/** My favourites list the merchants I keep; a row opens that merchant. */
	@Test
	public void favouritesListMyMerchantsAndOpenOne() throws Exception {
		MyApplication app = MyApplication.getInstance(RuntimeEnvironment.getApplication());
		app.setSessionId("41");
		app.setLogin(true);
		// The favourite is seeded before launch so that the screen finds it when it loads.
		MiscOps.collects("41").add(102);
		// as SettingFragment's "my_collect" entry opens it
		CollectActivity collect = Host.launch(CollectActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class));
		ListView list = (ListView) collect.findViewById(R.id.collect_list);
		assertTrue(Host.settleUntil(() -> Host.screen(collect).contains("城南快洗")));
		assertEquals(1, list.getCount());
		// getView builds a fresh row for position 0, so its fields can be read even if no child is
		// laid out.
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("商家性质：个体", ((android.widget.TextView) row.findViewById(R.id.merchantsnature)).getText().toString());
		assertEquals("http://api.example/appapi/img/normal/wash102",
				((com.android.volley.toolbox.NetworkImageView) row.findViewById(R.id.carwash_item_image)).getImageURL());

		// The row view passed may be null if the list has not laid out children; only the position
		// is checked afterwards.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(collect).getNextStartedActivity();
		assertEquals(SellerDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(102, next.getIntExtra("mid", 0));
	}
}
