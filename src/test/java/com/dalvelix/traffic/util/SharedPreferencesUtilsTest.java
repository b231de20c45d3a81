package com.dalvelix.traffic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

    @Test
    public void guideShowsOnFirstStartOnlyAndVersionIsRecorded() {
        Context context = RuntimeEnvironment.getApplication();
        // First start: WelcomeActivity sees the guide due and records the running version.
        assertTrue(SharedPreferencesUtils.guideCheck(context));
        SharedPreferencesUtils.setLastCode(context, 7);
        // MainActivity then marks the guide as seen and finds the version unchanged.
        SharedPreferencesUtils.hideGuideCheck(context);
        assertEquals(7, SharedPreferencesUtils.getLastCode(context));
        // Next start goes straight to MainActivity.
        assertFalse(SharedPreferencesUtils.guideCheck(context));
    }
}
