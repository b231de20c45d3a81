/*
 * Inflates every layout in PAGES into its own view up front. A PagerAdapter then serves those
 * fixed views, attaching a page when the pager asks for it and detaching it when it leaves the
 * pager's range. Only the last page gets a click handler, and it finishes the guide after starting
 * MainActivity, so Back does not return to the guide.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalvelix.traffic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The "what's new" guide shown on a first start (WelcomeActivity opens it): one page per whats
 * layout in a ViewPager. The last page's button opens the main screen and closes the guide.
 */
public class GuideMainActivity extends Activity {

	/**
	 * Array order is page order, and the last layout must contain the jinru button.
	 */
	private static final int[] PAGES = { R.layout.whats1, R.layout.whats2, R.layout.whats3, R.layout.whats5 };

	private final List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_main);

		LayoutInflater inflater = LayoutInflater.from(this);
		ViewPager viewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		for (int layout : PAGES) {
			// The pager is passed as parent only for layout params; attaching is left to
			// instantiateItem.
			pages.add(inflater.inflate(layout, viewPager, false));
		}
		pages.get(pages.size() - 1).findViewById(R.id.jinru).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GuideMainActivity.this, MainActivity.class));
				finish();
			}
		});
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page view is its own key, so the object instantiateItem returned is the
				// view compared here.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
