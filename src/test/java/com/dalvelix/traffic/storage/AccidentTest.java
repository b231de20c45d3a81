/*
 * Checks that an accident draft saved through Accident outlives closing and reopening the
 * DataFramework database. It also checks that the draft reads back into an AccidentData with unset
 * fields as empty strings, is overwritten rather than duplicated when saved with its own Entity,
 * and is gone once that Entity is deleted.
 */
package com.dalvelix.traffic.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.android.dataframework.DataFramework;
import com.android.dataframework.Entity;
import com.dalvelix.traffic.webservice.accident.AccidentData;

@RunWith(RobolectricTestRunner.class)
public class AccidentTest {

    private void open() throws Exception {
        DataFramework.getInstance().open(RuntimeEnvironment.getApplication(), "com.dalvelix.traffic");
    }

    @After
    public void close() {
        DataFramework.getInstance().close();
    }

    @Test
    public void draftSurvivesCloseAndOpenAndIsUpdatedInPlace() throws Exception {
        open();
        AccidentData data = new AccidentData();
        data.setC_ACCI_DT("2015-03-01 08:30");
        data.setC_ACCI_ADDS("中山路");
        data.setC_PROX_NAME("张三");
        data.setHandleType("2");
        // A null Entity makes save add a new row, and the single-row checks below rely on the
        // database starting empty.
        Accident.getInstance().save(data, null);
        // Closing before reopening makes the reads that follow come from stored data.
        DataFramework.getInstance().close();

        open();
        List<Entity> drafts = Accident.getInstance().getAccidents();
        assertEquals(1, drafts.size());
        assertEquals("中山路", drafts.get(0).getString("c_acci_adds"));
        AccidentData back = Accident.getInstance().getData(drafts.get(0));
        assertEquals("2015-03-01 08:30", back.getC_ACCI_DT());
        assertEquals("张三", back.getC_PROX_NAME());
        assertEquals("2", back.getHandleType());
        // The description was never set, and getData gives "" for it, not null.
        assertEquals("", back.getC_ACCI_DESC());

        back.setC_ACCI_ADDS("北京路");
        // Passing the row's own Entity updates it in place, so the count stays 1 and only the
        // address changes.
        Accident.getInstance().save(back, drafts.get(0));
        drafts = Accident.getInstance().getAccidents();
        assertEquals(1, drafts.size());
        assertEquals("北京路", drafts.get(0).getString("c_acci_adds"));

        drafts.get(0).delete();
        assertTrue(Accident.getInstance().getAccidents().isEmpty());
    }
}
