/* Replacement for AndBase's AbSlidingTabView, written from this app's calls: a row of text tabs over a
 * support ViewPager whose pages are android.app.Fragments of the hosting activity. Usable from layout XML. */
package com.ab.view.sliding;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps tab TextViews and page fragments in two parallel lists that addItemViews fills in step;
 * the pager's adapter reads the fragment list, and each page selection, whether from a swipe or a
 * tab tap, marks the matching tab as selected before it reaches the caller's listener. The adapter
 * gathers its adds, attaches and detaches into one FragmentTransaction per pager update, commits
 * it in finishUpdate and runs it at once. The constructor needs an Activity context, found by
 * unwrapping ContextWrapper layers, and throws otherwise.
 */
public class AbSlidingTabView extends LinearLayout {

	/**
	 * The pager's id, fixed so that the activity's FragmentManager finds the container again when it
	 * restores the page fragments.
	 */
	private static final int PAGER_ID = 0x00ab5117;

	private final LinearLayout tabLayout;
	private final ViewPager viewPager;
	private final List<TextView> tabs = new ArrayList<TextView>();
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private final FragmentAdapter adapter;
	private ViewPager.OnPageChangeListener pageChangeListener;

	private int tabTextColor = 0xff000000;
	private int tabTextSize = 16;
	private int tabBackgroundResource = 0;
	private int[] tabPadding = {10, 10, 10, 10};

	public AbSlidingTabView(Context context) {
		this(context, null);
	}

	public AbSlidingTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(HORIZONTAL);
		tabLayout.setGravity(Gravity.CENTER);
		addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		viewPager = new ViewPager(context);
		viewPager.setId(PAGER_ID);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		adapter = new FragmentAdapter(findActivity(context).getFragmentManager());
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	/** Adds one tab per title with its fragment as the page, both in list order. */
	public void addItemViews(List<String> tabTexts, List<Fragment> pageFragments) {
		for (int i = 0; i < tabTexts.size(); i++) {
			final int index = tabs.size();
			TextView tab = new TextView(getContext());
			tab.setText(tabTexts.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			tabs.add(tab);
			styleTab(tab);
			tabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
			fragments.add(pageFragments.get(i));
		}
		if (viewPager.getAdapter() == null) {
			viewPager.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		selectTab(viewPager.getCurrentItem());
	}

	public void setCurrentItem(int index) {
		viewPager.setCurrentItem(index);
	}

	/** Gets the page selection, scrolling and scroll-state changes of the pager. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setTabTextColor(int color) {
		tabTextColor = color;
		restyleTabs();
	}

	/** Text size of the tabs, in pixels. */
	public void setTabTextSize(int size) {
		tabTextSize = size;
		restyleTabs();
	}

	/** Background drawable of each tab; the current tab is in the selected state. */
	public void setTabBackgroundResource(int resId) {
		tabBackgroundResource = resId;
		restyleTabs();
	}

	/** Background drawable of the whole tab row. */
	public void setTabLayoutBackgroundResource(int resId) {
		tabLayout.setBackgroundResource(resId);
	}

	public void setTabPadding(int left, int top, int right, int bottom) {
		tabPadding = new int[] {left, top, right, bottom};
		restyleTabs();
	}

	private void restyleTabs() {
		for (TextView tab : tabs) {
			styleTab(tab);
		}
	}

	private void styleTab(TextView tab) {
		tab.setTextColor(tabTextColor);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
		if (tabBackgroundResource != 0) {
			tab.setBackgroundResource(tabBackgroundResource);
		}
		tab.setPadding(tabPadding[0], tabPadding[1], tabPadding[2], tabPadding[3]);
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setSelected(i == position);
		}
	}

	private static Activity findActivity(Context context) {
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		if (!(context instanceof Activity)) {
			throw new IllegalStateException("AbSlidingTabView needs an Activity context");
		}
		return (Activity) context;
	}

	/** Pages the fragments through the activity's FragmentManager, detaching those off screen. */
	private class FragmentAdapter extends PagerAdapter {

		private final FragmentManager fm;
		private FragmentTransaction transaction;

		FragmentAdapter(FragmentManager fm) {
			this.fm = fm;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (transaction == null) {
				transaction = fm.beginTransaction();
			}
			Fragment fragment = fragments.get(position);
			String tag = "AbSlidingTabView:" + container.getId() + ":" + position;
			if (fragment.isDetached()) {
				transaction.attach(fragment);
			} else if (!fragment.isAdded()) {
				// One restored by the system from an earlier activity instance gives way to the caller's.
				Fragment stale = fm.findFragmentByTag(tag);
				if (stale != null && stale != fragment) {
					transaction.remove(stale);
				}
				transaction.add(container.getId(), fragment, tag);
			}
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (transaction == null) {
				transaction = fm.beginTransaction();
			}
			transaction.detach((Fragment) object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			if (transaction != null) {
				transaction.commitAllowingStateLoss();
				transaction = null;
				fm.executePendingTransactions();
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return ((Fragment) object).getView() == view;
		}
	}
}
