/*
 * Runs the saved-persons flow end to end under Robolectric, starting from MangerActivity with type
 * 0, which opens AddUserActivity. The form is refused field by field, then saved to the server
 * records that CarJobs.server exposes under the logged-in uid. The list screen is relaunched to
 * read the person back, a row click reopens the form for an edit, and the row's delete plus
 * confirmation empties both the server list and the local "person" table. closeDb closes the
 * shared DataFramework instance after each test.
 */
package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

/** Saved persons: MangerActivity type 0 as SettingFragment opens it, AddUserActivity, PersonalAdapter. */
@RunWith(RobolectricTestRunner.class)
public class PersonsTest {

    @After
    public void closeDb() {
        DataFramework.getInstance().close();
    }

    /**
     * Builds the launch intent whose "type" extra picks what MangerActivity lists; this class
     * passes 0 and VehiclesTest passes 1.
     */
    static Intent manger(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return new Intent(RuntimeEnvironment.getApplication(), MangerActivity.class).putExtras(bundle);
    }

    @Test
    public void addListSetDefaultAndDeleteAPerson() throws Exception {
        // The returned uid is the key later used to find this user's records in the server's
        // prepared map.
        String uid = CarJobs.logIn(RuntimeEnvironment.getApplication());
        Activity manger = Host.launch(MangerActivity.class, manger(0));
        manger.findViewById(R.id.txt_add).performClick();
        Activity add = Host.follow(manger);
        assertTrue(add instanceof AddUserActivity);

        add.findViewById(R.id.save_person_btn).performClick();
        Host.settle(300);
        assertEquals("请填写办理人姓名！", ShadowToast.getTextOfLatestToast());

        // A refused form is neither sent nor closed: it is completed on the same screen.
        ((EditText) add.findViewById(R.id.name_edit)).setText("张三");
        ((EditText) add.findViewById(R.id.code)).setText("320102198001011234");
        ((EditText) add.findViewById(R.id.number)).setText("13800000000");
        // Name, id number and phone are now filled but no photo is picked, so the refusal moves on
        // to the photo check.
        add.findViewById(R.id.save_person_btn).performClick();
        assertEquals("照片上传不完整！", ShadowToast.getTextOfLatestToast());
        CarJobs.pickPhoto(add, R.id.image1);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        CarJobs.pickPhoto(add, R.id.image2);
        ((EditText) add.findViewById(R.id.code)).setText("3201021980");
        // Both photos are in, but the id number is cut to ten digits, so the id-number format
        // check refuses the save.
        add.findViewById(R.id.save_person_btn).performClick();
        assertEquals("身份证号码格式格式不正确！", ShadowToast.getTextOfLatestToast());
        Host.settle(300);
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.code)).setText("320102198001011234");
        add.findViewById(R.id.save_person_btn).performClick();
        final Activity saved = add;
        assertTrue(Host.settleUntil(saved::isFinishing));
        Map<String, Map<String, List<JsonObject>>> prepared = CarJobs.server("CarOps", "PREPARED");
        // The same list object is asserted on again further down, so it has to reflect the
        // server's later default flag, phone change and deletion.
        List<JsonObject> persons = prepared.get(uid).get("user");
        assertEquals(1, persons.size());
        assertEquals("张三", persons.get(0).get("user").getAsString());

        // Back on the list: fetched from the server, the only person made the default.
        manger = Host.launch(MangerActivity.class, manger(0));
        ListView list = (ListView) manger.findViewById(R.id.list_info);
        assertTrue(Host.settleUntil(() -> list.getAdapter().getCount() == 1));
        assertTrue(Host.settleUntil(() -> "true".equals(persons.get(0).get("is_default").getAsString())));
        assertTrue(Host.screen(manger).contains("320102198001011234"));

        // Edit: the row opens AddUserActivity with the row's id, filled from the local table.
        list.getAdapter().getView(0, null, list).performClick();
        Activity edit = Host.follow(manger);
        assertEquals("张三", ((EditText) edit.findViewById(R.id.name_edit)).getText().toString());
        ((EditText) edit.findViewById(R.id.number)).setText("13900000000");
        edit.findViewById(R.id.save_person_btn).performClick();
        assertTrue(Host.settleUntil(edit::isFinishing));
        // Saving the edit changes the phone on the server record at index 0.
        assertEquals("13900000000", persons.get(0).get("phone").getAsString());

        // Deleting takes the row's delete button and then the confirmation, after which the
        // adapter, the server list and the local table are all expected empty.
        CarJobs.clickInRow(list, 0, R.id.delete);
        CarJobs.confirm();
        assertTrue(Host.settleUntil(() -> list.getAdapter().getCount() == 0));
        assertEquals(0, persons.size());
        assertEquals(0, DataFramework.getInstance().getEntityList("person").size());
    }
}
