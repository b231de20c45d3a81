/*
 * Checks TrafficUtil.carNoMatches, which returns false for an accepted plate and true for a
 * refused one, showing a format-error toast when it refuses.
 */
package com.dalvelix.traffic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrafficUtilTest {

    @Test
    public void plateRulesAcceptCivilAndArmyPlatesAndToastOnBadOnes() {
        assertFalse(TrafficUtil.carNoMatches(RuntimeEnvironment.getApplication(), "\u4eacA12345"));
        assertFalse(TrafficUtil.carNoMatches(RuntimeEnvironment.getApplication(), "WJ123456"));
        // The first plate above without its leading character is refused and toasts.
        assertTrue(TrafficUtil.carNoMatches(RuntimeEnvironment.getApplication(), "A12345"));
        assertEquals("车牌号格式错误", ShadowToast.getTextOfLatestToast());
    }
}
