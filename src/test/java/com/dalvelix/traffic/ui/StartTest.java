/*
 * Walks the app's start path. WelcomeActivity leads to GuideMainActivity on a first start and to
 * MainActivity afterwards, and the guide's last page leads into MainActivity. MainActivity's tabs,
 * home slideshow and city picker are then checked against server data. Each test chains start and
 * passGuide, while the static mainOn and fromMain open MainActivity directly on a tab.
 */
package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvelix.traffic.Host;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.city.City;
import com.dalvelix.traffic.city.CityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: welcome, guide, main screen and its tabs, and the city from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Settles long enough for the welcome screen to start its successor, which follow then
     * returns.
     */
    private Activity start() throws Exception {
        Activity welcome = Host.launch(WelcomeActivity.class, null);
        Host.settle(1600);
        return Host.follow(welcome);
    }

    private Activity passGuide(Activity guide) throws Exception {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.whatsnew_viewpager);
        // Jumps straight to the last page, index count minus one (2 for three pages), without
        // swiping, because the entry button is tapped only after that page is reached.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Host.settle(100);
        guide.findViewById(R.id.jinru).performClick();
        return Host.follow(guide);
    }

    /** MainActivity as a later start reaches it, on the given tab. */
    static FragmentActivity mainOn(int tab) throws Exception {
        FragmentActivity main = Host.launch(MainActivity.class, null);
        // A tab is selected by clicking its layout view; the short settle lets the content
        // fragment change.
        main.findViewById(tab).performClick();
        Host.settle(200);
        return main;
    }

    /** Taps the entry on MainActivity's tab and opens the screen it starts. */
    static Activity fromMain(int tab, int entry) throws Exception {
        FragmentActivity main = mainOn(tab);
        main.findViewById(entry).performClick();
        return Host.follow(main);
    }

    @Test
    public void firstStartShowsTheGuideThenTheMainScreenAndALaterStartGoesStraightToIt() throws Exception {
        Activity guide = start();
        assertTrue(guide instanceof GuideMainActivity);
        assertTrue(passGuide(guide) instanceof MainActivity);

        // A second start going straight to MainActivity shows that passing the guide was recorded.
        assertTrue(start() instanceof MainActivity);
    }

    @Test
    public void tabsSwitchAndTheLastTwoAskForLoginWhenLoggedOut() throws Exception {
        FragmentActivity main = (FragmentActivity) passGuide(start());
        main.findViewById(R.id.accident_layout).performClick();
        Host.settle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ServiceCustomersFragment);
        main.findViewById(R.id.home_layout).performClick();
        Host.settle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);

        // The repair and me tabs need a login, so each click starts LoginActivity instead of
        // switching the content.
        for (int tab : new int[] { R.id.repair_layout, R.id.user_layout }) {
            main.findViewById(tab).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theHomeSlideshowShowsTheServersAd() throws Exception {
        Activity main = passGuide(start());
        ViewPager pager = (ViewPager) main.findViewById(R.id.rel_viewpager).findViewById(R.id.view_pager);
        // The first page is polled until its image holds a decoded bitmap, and the 8 pixel width
        // then ties that bitmap to the ad image the server sends.
        assertTrue(Host.settleUntil(() -> pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable));
        assertEquals(8, ((BitmapDrawable) ((ImageView) pager.getChildAt(0).findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void theCityComesFromTheServerAndTheChosenOneIsKeptAndShown() throws Exception {
        Activity main = passGuide(start());
        // The located city (the stand-in's Nanjing) is set through the server's list.
        assertTrue(Host.settleUntil(() -> "南京市".equals(CityActivity.getCity(main))));
        // The server's entry for the located city also supplies the address that getCityIP
        // returns.
        assertEquals("app1.service.example:8080", CityActivity.getCityIP(main));
        TextView city = (TextView) main.findViewById(R.id.saoma);
        assertEquals("南京市", city.getText().toString());

        city.performClick();
        Activity cities = Host.follow(main);
        assertTrue(cities instanceof CityActivity);
        ListView list = (ListView) cities.findViewById(R.id.list_view);
        assertTrue(Host.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3));
        // Every city of the server's list is offered, the last one too.
        String names = "";
        // Items that are not City objects add nothing to the collected names.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            names += item instanceof City ? ((City) item).getName() + ";" : "";
        }
        assertTrue(names, names.contains("苏州"));
        // Clicks every row whose name contains the wanted city; the loop does not stop at the
        // first match.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof City && ((City) item).getName().contains("盐城")) {
                list.performItemClick(null, i, i);
            }
        }
        // The choice is stored in the "city" preferences under "cityname", and MainActivity shows
        // it after the picker closes.
        assertEquals("盐城市", cities.getSharedPreferences("city", Context.MODE_PRIVATE).getString("cityname", ""));
        Activity back = Host.follow(cities);
        assertEquals("盐城市", ((TextView) back.findViewById(R.id.saoma)).getText().toString());
    }
}
