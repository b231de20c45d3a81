package com.dalvelix.traffic.view.expandtabview;

import android.content.Context;

/**
 * Expand-tab panel listing sort orders (R.layout.view_distance, as ViewLeft). A choice is reported
 * to OnSelectListener as its sort code (its index, as the list screens send it) and its text.
 */
public class ViewRight extends ViewLeft {

	private static final String[] ITEMS = { "不限", "距离由近到远", "评价由高到低", "成交由高到低" };
	private static final String[] VALUES = { "0", "1", "2", "3" };

	public ViewRight(Context context) {
		super(context, ITEMS, VALUES);
	}
}
