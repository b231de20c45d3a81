/*
 * Draws a gesture on a LockPatternView with synthetic touch events, then saves and checks it
 * through LockPatternUtils. drawL returns the cell list handed to onPatternDetected, and the test
 * compares the saved gesture with a redrawing, a reversal and a prefix. A second LockPatternUtils
 * instance reading the saved gesture shows it outlives the first.
 */
package com.dalvelix.traffic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockPatternUtilsTest {

    /** Draws an L (top row left to right, then down the right column) on a 300x300 grid. */
    private static List<LockPatternView.Cell> drawL(LockPatternView view) {
        // The listener runs inside onTouchEvent, so a list captured by the anonymous class
        // collects the detected pattern.
        final List<List<LockPatternView.Cell>> detected = new ArrayList<List<LockPatternView.Cell>>();
        view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            public void onPatternStart() {}
            public void onPatternCleared() {}
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {}
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                detected.add(pattern);
            }
        });
        long t = SystemClock.uptimeMillis();
        // A 300 pixel view splits into 100 pixel cells centred at 50, 150 and 250, so these five
        // points are cell centres, ending at cell (2, 2).
        float[][] points = { { 50, 50 }, { 150, 50 }, { 250, 50 }, { 250, 150 }, { 250, 250 } };
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(t, t + i, action, points[i][0], points[i][1], 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, 250, 250, 0));
        assertEquals(1, detected.size());
        return detected.get(0);
    }

    @Test
    public void savedGestureIsAcceptedAndOtherGesturesRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockPatternView view = new LockPatternView(activity);
        // The view is never attached to a window, so it is measured and laid out at 300x300 by
        // hand to give its cells a size before touches arrive.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);

        List<LockPatternView.Cell> drawn = drawL(view);
        assertEquals(5, drawn.size());
        assertEquals(LockPatternView.Cell.of(2, 2), drawn.get(4));

        LockPatternUtils utils = new LockPatternUtils(RuntimeEnvironment.getApplication());
        assertFalse(utils.savedPatternExists());
        assertFalse(utils.checkPattern(drawn));
        utils.saveLockPattern(drawn);

        // A new instance (as after a restart) reads the same saved gesture.
        utils = new LockPatternUtils(RuntimeEnvironment.getApplication());
        assertTrue(utils.savedPatternExists());
        assertTrue(utils.checkPattern(drawL(view)));

        List<LockPatternView.Cell> reversed = new ArrayList<LockPatternView.Cell>(drawn);
        java.util.Collections.reverse(reversed);
        // Order matters: the same cells reversed fail, and so do the first four alone.
        assertFalse(utils.checkPattern(reversed));
        assertFalse(utils.checkPattern(drawn.subList(0, 4)));

        utils.clearLock();
        assertFalse(utils.savedPatternExists());
    }
}
