/*
 * Drives the my-cars screens end to end under Robolectric. It logs in through CarJobs, opens the
 * car list from the user tab, adds a car, reopens that car from the list and updates it, then
 * deletes it from its row. Each step is checked on screen and also in the CARS map that
 * CarJobs.server returns, which is keyed by user id and whose first entry is the one car.
 * pickDates confirms each date dialog before a save, and closeDb shuts the shared DataFramework
 * after every test.
 */
package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dataframework.DataFramework;
import com.dalvelix.traffic.Host;
import com.dalvelix.traffic.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My cars on the SOAP side: MangerMyActivity, MyCarActivity (add and update), CarAdapter (delete). */
@RunWith(RobolectricTestRunner.class)
public class MyCarsTest {

    /**
     * Runs after each test so the DataFramework singleton is not left open into the next test's
     * application.
     */
    @After
    public void closeDb() {
        DataFramework.getInstance().close();
    }

    /**
     * Clicks each field, presses the positive button of the newest dialog, and settles 50 ms so
     * the picked value lands before the next field is clicked; this relies on every click opening
     * a new dialog, since getLatestDialog is read right after it.
     */
    private static void pickDates(Activity car) throws Exception {
        for (int field : new int[] { R.id.vehicle_number, R.id.insuranceDateEnd, R.id.cInsuranceDateEnd, R.id.lastKeepTime }) {
            car.findViewById(field).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.settle(50);
        }
    }

    @Test
    public void addListUpdateAndDeleteMyCar() throws Exception {
        String uid = CarJobs.logIn(RuntimeEnvironment.getApplication());
        Activity manger = StartTest.fromMain(R.id.user_layout, R.id.list_my_carnum);
        assertTrue(manger instanceof MangerMyActivity);
        manger.findViewById(R.id.txt_add).performClick();
        Activity car = Host.follow(manger);
        assertTrue(car instanceof MyCarActivity);
        car.findViewById(R.id.save_car_btn).performClick();
        // Saving before any field is filled shows the asserted validation toast instead of
        // finishing the screen.
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) car.findViewById(R.id.carNumber)).setText("LSVAB4180E2000001");
        ((EditText) car.findViewById(R.id.id_number)).setText("320102198001011234");
        ((EditText) car.findViewById(R.id.insured_name)).setText("李四");
        ((EditText) car.findViewById(R.id.nowMileage)).setText("15000");
        ((MyCarActivity) car).onActivityResult(100, Activity.RESULT_OK,
                new Intent().putExtra("car_code", 211).putExtra("car_name", "丰田:卡罗拉:2014款 1.6L"));
        // The car model was already fed in through onActivityResult with the picker's car_code and
        // car_name extras, so only the dates are left before saving.
        pickDates(car);
        car.findViewById(R.id.save_car_btn).performClick();
        final Activity added = car;
        // The screen finishing is taken as the sign that the save went through; settleUntil keeps
        // running queued work until it does.
        assertTrue(Host.settleUntil(added::isFinishing));
        // This one map reference is checked again after the update and the delete, so the later
        // asserts rely on it showing the server's changes.
        Map<String, List<Map<String, Object>>> cars = CarJobs.server("CarOps", "CARS");
        assertEquals("李四", cars.get(uid).get(0).get("insuranceUser"));

        // A fresh list screen is launched so its adapter loads the newly added car.
        manger = Host.launch(MangerMyActivity.class, new Intent());
        ListView list = (ListView) manger.findViewById(R.id.list_info);
        assertTrue(Host.settleUntil(() -> list.getAdapter().getCount() == 1));
        // getView builds the first row and clicking it opens MyCarActivity for that car;
        // Host.follow returns the activity that click started.
        list.getAdapter().getView(0, null, list).performClick();
        car = Host.follow(manger);
        final TextView number = (TextView) car.findViewById(R.id.carNumber);
        // Waiting for the loaded car number keeps the edit below from being overwritten when the
        // stored values arrive.
        assertTrue(Host.settleUntil(() -> "LSVAB4180E2000001".equals(number.getText().toString())));
        ((EditText) car.findViewById(R.id.insured_name)).setText("王五");
        pickDates(car);
        car.findViewById(R.id.save_car_btn).performClick();
        final Activity updated = car;
        assertTrue(Host.settleUntil(updated::isFinishing));
        assertEquals("王五", cars.get(uid).get(0).get("insuranceUser"));
        // The update keeps the car model it was loaded with.
        assertEquals("211", String.valueOf(cars.get(uid).get(0).get("cId")));

        // The row's delete button is clicked and confirmed; the adapter count is checked without
        // settling, while the server removal and the result toast are waited for.
        CarJobs.clickInRow(list, 0, R.id.delete);
        CarJobs.confirm();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(Host.settleUntil(() -> cars.get(uid).isEmpty()));
        assertTrue(Host.settleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
    }
}
