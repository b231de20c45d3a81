/*
 * Exercises XListView's two listener callbacks over a three-row adapter. calls[0] counts onRefresh
 * from pulling the header down and calls[1] counts onLoadMore from tapping the footer. Touches go
 * straight to onTouchEvent, and stopRefresh and stopLoadMore end each state.
 */
package com.dalvelix.traffic.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    @Test
    public void pullingTheHeaderDownRefreshesAndTappingTheFooterLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        final int[] calls = new int[2];
        list.setPullLoadEnable(true);
        list.setPullRefreshEnable(true);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] { "a", "b", "c" }));
        list.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() { calls[0]++; }
            public void onLoadMore() { calls[1]++; }
        });
        // The list gets a fixed 480x800 size, and the looper is idled so layout runs before any
        // touch.
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        ShadowLooper.idleMainLooper();

        // A short pull is not enough.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // This drag moves only 20 pixels.
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 120, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 120, 0));
        assertEquals(0, calls[0]);

        // A long pull past the header's height refreshes once.
        t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 40 pixels take the finger from 100 to 500, 400 pixels in all.
            list.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + i * 40, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 500, 0));
        assertEquals(1, calls[0]);
        list.stopRefresh();

        // The footer is the last row; a tap on it asks for more, once until stopLoadMore.
        ShadowLooper.idleMainLooper();
        View footer = list.getChildAt(list.getChildCount() - 1);
        footer.performClick();
        // The count goes to 1, stays 1 on the repeated tap, and reaches 2 only after stopLoadMore.
        footer.performClick();
        assertEquals(1, calls[1]);
        list.stopLoadMore();
        footer.performClick();
        assertEquals(2, calls[1]);
    }
}
