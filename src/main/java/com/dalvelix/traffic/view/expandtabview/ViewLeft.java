/*
 * Builds its list from two parallel arrays: the items are shown through a TextAdapter, and a click
 * passes the value at the same index together with the item text. The first row starts selected.
 * ViewRight reuses the package constructor with its own arrays. show and hide do nothing.
 */
package com.dalvelix.traffic.view.expandtabview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvelix.traffic.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Expand-tab panel listing distance ranges (R.layout.view_distance). A choice is reported to
 * OnSelectListener as its distance in metres ("" for no limit) and its text.
 */
public class ViewLeft extends LinearLayout implements ViewBaseAction {

	/**
	 * ITEMS[i] is shown and VALUES[i] is reported, so both arrays need the same length.
	 */
	private static final String[] ITEMS = { "不限", "1千米", "3千米", "5千米", "10千米" };
	private static final String[] VALUES = { "", "1000", "3000", "5000", "10000" };

	private OnSelectListener mOnSelectListener;

	public ViewLeft(Context context) {
		this(context, ITEMS, VALUES);
	}

	/** A panel of other choices (ViewRight). */
	ViewLeft(Context context, final String[] items, final String[] values) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_distance, this, true);
		ListView listView = (ListView) findViewById(R.id.listView);
		TextAdapter adapter = new TextAdapter(context, new ArrayList<String>(Arrays.asList(items)),
				R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(12);
		// Row 0, the first choice, starts selected. No notify is needed because the adapter is not
		// attached yet.
		adapter.setSelectedPositionNoNotify(0);
		listView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (mOnSelectListener != null) {
					// For example, a click on row 2 of the distance panel reports "3000" together
					// with that row's text.
					mOnSelectListener.getValue(values[position], items[position]);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {
	}

	public interface OnSelectListener {
		public void getValue(String distance, String showText);
	}
}
