/*
 * Drives the car brand picker end to end. The brand field of MyCarActivity opens CarBrandActivity.
 * Tapping a brand fills the right-hand drawer list with its series, and tapping a series replaces
 * the drawer's rows with that series' models. Tapping a model finishes the picker with a result
 * intent, which the test feeds back into MyCarActivity. names and tap read and click rows through
 * CarBrandListAdapter, so they work only on lists backed by that adapter.
 */
package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvelix.traffic.Host;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.adapter.CarBrandListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The car brand picker as MyCarActivity opens it: brand, series and model, sorted by pinyin. */
@RunWith(RobolectricTestRunner.class)
public class CarBrandTest {

    /**
     * Builds one space-separated string of sort letter plus name for each row, e.g. "A奥迪 B宝马", so
     * a single equality checks both order and grouping. trim drops the trailing space, and an
     * empty adapter gives "".
     */
    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        CarBrandListAdapter adapter = (CarBrandListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(adapter.getItem(i).getSortLetters()).append(adapter.getItem(i).getName()).append(' ');
        }
        return names.toString().trim();
    }

    private static void tap(ListView list, String name) throws Exception {
        CarBrandListAdapter adapter = (CarBrandListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Clicks every row whose name matches exactly, passing a null view and i as both
            // position and id. A name with no match clicks nothing, but the method still settles,
            // so only the caller's next settleUntil shows the miss.
            if (adapter.getItem(i).getName().equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        Host.settle(300);
    }

    @Test
    public void drillsDownToAModelAndReturnsItsCodeAndName() throws Exception {
        Activity car = Host.launch(MyCarActivity.class, new Intent());
        car.findViewById(R.id.repair_car_brand).performClick();
        Activity picker = Host.follow(car);
        assertTrue(picker instanceof CarBrandActivity);

        ListView brands = (ListView) picker.findViewById(R.id.car_brand_list);
        assertTrue(Host.settleUntil(() -> brands.getAdapter().getCount() == 5));
        assertEquals("A奥迪 B宝马 B本田 D大众 F丰田", names(brands));
        tap(brands, "大众");
        ListView drawer = (ListView) picker.findViewById(R.id.right_brand_list);
        // The same drawer list is reused for series and then for models, so only the change in
        // count (3 series, then 2 models) shows that the tap took effect.
        assertTrue(Host.settleUntil(() -> drawer.getAdapter().getCount() == 3));
        assertEquals("L朗逸 P帕萨特 S速腾", names(drawer));
        tap(drawer, "速腾");
        assertTrue(Host.settleUntil(() -> drawer.getAdapter().getCount() == 2));
        tap(drawer, "2015款 1.6L 自动舒适型");
        // Choosing a model is the step that makes the picker finish; waiting on isFinishing is
        // what lets the test read its result.
        assertTrue(Host.settleUntil(picker::isFinishing));

        Intent result = shadowOf(picker).getResultIntent();
        // The default of 0 cannot equal the expected code, so a missing extra fails the assertion.
        assertEquals(40101, result.getIntExtra("car_code", 0));
        assertEquals("大众:速腾:2015款 1.6L 自动舒适型", result.getStringExtra("car_name"));
        // receiveResult needs the request intent MyCarActivity originally sent, which is taken
        // from its next started-for-result activity.
        shadowOf(car).receiveResult(shadowOf(car).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // After the result comes back, the brand field shows only the model part of car_name.
        assertEquals("2015款 1.6L 自动舒适型", ((TextView) car.findViewById(R.id.repair_car_brand)).getText().toString());
    }
}
