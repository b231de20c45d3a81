/* Replacement for AndBase's AbActivity, written from this app's calls: a support FragmentActivity
 * whose window holds a title bar with the content layout below it. */
package com.ab.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ab.view.titlebar.AbTitleBar;

public class AbActivity extends FragmentActivity {

	private AbTitleBar mAbTitleBar;
	private FrameLayout mContentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout base = new LinearLayout(this);
		base.setOrientation(LinearLayout.VERTICAL);
		mAbTitleBar = new AbTitleBar(this);
		mAbTitleBar.setTitleText(getTitle());
		base.addView(mAbTitleBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mContentLayout = new FrameLayout(this);
		base.addView(mContentLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(base);
	}

	/** Puts the layout resId under the title bar, in place of any earlier one. */
	public void setAbContentView(int resId) {
		mContentLayout.removeAllViews();
		LayoutInflater.from(this).inflate(resId, mContentLayout, true);
	}

	/** The title bar above the content. */
	public AbTitleBar getTitleBar() {
		return mAbTitleBar;
	}
}
