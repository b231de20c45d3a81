/*
 * Runs the saved-vehicles flow from MangerActivity with type 1, using the intent that
 * PersonsTest.manger builds. AddCarActivity refuses a missing plate and then missing photos, and a
 * complete form reaches the server's prepared car list for the logged-in uid. The list screen is
 * relaunched to show the vehicle and its default flag, and deleting its row with confirmation
 * empties the server list and the local "vehicle" table. The DataFramework instance is closed
 * after each test.
 */
package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.android.dataframework.DataFramework;
import com.dalvelix.traffic.Host;
import com.dalvelix.traffic.R;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Saved vehicles: MangerActivity type 1 as SettingFragment opens it, AddCarActivity, VehicleAdapter. */
@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {

    @After
    public void closeDb() {
        DataFramework.getInstance().close();
    }

    @Test
    public void addListSetDefaultAndDeleteAVehicle() throws Exception {
        String uid = CarJobs.logIn(RuntimeEnvironment.getApplication());
        Activity manger = Host.launch(MangerActivity.class, PersonsTest.manger(1));
        manger.findViewById(R.id.txt_add).performClick();
        Activity add = Host.follow(manger);
        assertTrue(add instanceof AddCarActivity);
        // The empty form is refused on the plate number.
        add.findViewById(R.id.save_car_btn).performClick();
        assertEquals("车牌号不能为空！", ShadowToast.getTextOfLatestToast());

        // A refused form is neither sent nor closed: it is completed on the same screen.
        ((EditText) add.findViewById(R.id.vehicle_number)).setText("苏A12345");
        add.findViewById(R.id.save_car_btn).performClick();
        assertEquals("照片上传不完整！", ShadowToast.getTextOfLatestToast());
        // After settling, the screen must still be open, with the plate already entered.
        Host.settle(300);
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.vehicle_brand)).setText("大众速腾");
        // The brand and both photos complete the form; the server record is checked by that brand
        // below.
        CarJobs.pickPhoto(add, R.id.image1);
        CarJobs.pickPhoto(add, R.id.image2);
        add.findViewById(R.id.save_car_btn).performClick();
        final Activity saved = add;
        assertTrue(Host.settleUntil(saved::isFinishing));
        Map<String, Map<String, List<JsonObject>>> prepared = CarJobs.server("CarOps", "PREPARED");
        // This list object is re-read by later checks, so it has to pick up the server's default
        // flag and the deletion.
        List<JsonObject> cars = prepared.get(uid).get("car");
        assertEquals(1, cars.size());
        assertEquals("大众速腾", cars.get(0).get("vehiclebrand").getAsString());

        manger = Host.launch(MangerActivity.class, PersonsTest.manger(1));
        ListView list = (ListView) manger.findViewById(R.id.list_info);
        assertTrue(Host.settleUntil(() -> list.getAdapter().getCount() == 1));
        // The server-side default flag is polled only once the list has filled.
        assertTrue(Host.settleUntil(() -> "true".equals(cars.get(0).get("is_default").getAsString())));
        assertTrue(Host.screen(manger).contains("苏A12345"));

        // Delete takes both the row button and the confirmation dialog.
        CarJobs.clickInRow(list, 0, R.id.delete);
        CarJobs.confirm();
        assertTrue(Host.settleUntil(() -> list.getAdapter().getCount() == 0));
        assertEquals(0, cars.size());
        assertEquals(0, DataFramework.getInstance().getEntityList("vehicle").size());
    }
}
