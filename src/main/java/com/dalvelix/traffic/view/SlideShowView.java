/*
 * pages and dots are parallel lists with one entry per URL. PagesAdapter serves pages to the
 * ViewPager, and the page-change listener repaints the dots. Auto-play works through the nextPage
 * Runnable on a main-looper Handler, which reposts itself every PLAY_INTERVAL. stopPlay and
 * detaching from the window remove it. Pages exist only after initData, which installs a fresh
 * adapter each time.
 */
package com.dalvelix.traffic.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture slideshow: one page per image URL given to initData, loaded through the shared Volley
 * queue and bitmap cache, with a row of dots marking the current page. Between startPlay and
 * stopPlay it moves on every few seconds, wrapping from the last page to the first.
 */
public class SlideShowView extends FrameLayout {

	/**
	 * Milliseconds between automatic page changes.
	 */
	private static final long PLAY_INTERVAL = 4000;
	private static final int DOT_ON = 0xFFFFFFFF;
	private static final int DOT_OFF = 0x80FFFFFF;

	private final ViewPager viewPager;
	private final LinearLayout dotLayout;
	private final List<View> pages = new ArrayList<View>();
	private final List<View> dots = new ArrayList<View>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean playing = false;

	/**
	 * Wraps with modulo. With 5 pages, index 4 goes to 0. With one page or none it moves nothing
	 * but keeps reposting, so pages added later by initData still play.
	 */
	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			if (pages.size() > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
			}
			handler.postDelayed(this, PLAY_INTERVAL);
		}
	};

	public SlideShowView(Context context) {
		this(context, null);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setId(R.id.view_pager);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dotLayout = new LinearLayout(context);
		dotLayout.setGravity(Gravity.CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		// Keeps the dot row 8dp above the bottom edge.
		lp.bottomMargin = dp(8);
		addView(dotLayout, lp);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Repaints the dots on every page change, whether it came from a swipe or from
				// nextPage.
				showDot(position);
			}
		});
	}

	/** Replaces the pages with one per URL; an empty URL leaves its page blank. */
	public void initData(String[] urls) {
		// Clears everything first, so calling again replaces the old pages and dots instead of
		// adding to them.
		pages.clear();
		dots.clear();
		dotLayout.removeAllViews();
		ImageLoader imageLoader = new ImageLoader(VolleyUtil.getInstance(getContext()).getmQueue(),
				BitmapCache.getInstance());
		for (String url : urls) {
			NetworkImageView image = new NetworkImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each page loads its URL through the shared Volley queue and the bitmap cache.
			image.setImageUrl(url, imageLoader);
			pages.add(image);

			View dot = new View(getContext());
			LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(8), dp(8));
			dlp.leftMargin = dlp.rightMargin = dp(4);
			dotLayout.addView(dot, dlp);
			dots.add(dot);
		}
		// Dots are hidden with one page or none.
		dotLayout.setVisibility(urls.length > 1 ? View.VISIBLE : View.GONE);
		viewPager.setAdapter(new PagesAdapter());
		// Marks the first page. With no URLs the loop in showDot does nothing.
		showDot(0);
	}

	public void startPlay() {
		// The guard keeps repeated startPlay calls from posting a second Runnable, which would
		// double the speed.
		if (!playing) {
			playing = true;
			handler.postDelayed(nextPage, PLAY_INTERVAL);
		}
	}

	public void stopPlay() {
		playing = false;
		handler.removeCallbacks(nextPage);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes the pending Runnable so the Handler stops posting once the view leaves the
		// window.
		stopPlay();
		super.onDetachedFromWindow();
	}

	private void showDot(int position) {
		for (int i = 0; i < dots.size(); i++) {
			// Creates a new oval for every dot on every call: opaque white for the current page,
			// half-transparent white for the rest.
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == position ? DOT_ON : DOT_OFF);
			dots.get(i).setBackgroundDrawable(d);
		}
	}

	/**
	 * Converts dp to pixels, truncating with the int cast.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private class PagesAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page view is its own key, so a view matches only the object instantiateItem
			// returned for it.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = pages.get(position);
			// The same view instance goes into the container here and comes out in destroyItem.
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
