package com.dalvelix.traffic.view.expandtabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvelix.traffic.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Expand-tab panel listing sort orders (R.layout.view_distance). A choice is reported to
 * OnSelectListener as its sort code (its index, as the list screens send it) and its text.
 */
public class ViewRight extends LinearLayout implements ViewBaseAction {

	private static final String[] ITEMS = { "不限", "距离由近到远", "评价由高到低", "成交由高到低" };
	private static final String[] VALUES = { "0", "1", "2", "3" };

	private OnSelectListener mOnSelectListener;

	public ViewRight(Context context) {
		super(context);
		init(context);
	}

	public ViewRight(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_distance, this, true);
		ListView listView = (ListView) findViewById(R.id.listView);
		TextAdapter adapter = new TextAdapter(context, new ArrayList<String>(Arrays.asList(ITEMS)),
				R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(12);
		adapter.setSelectedPositionNoNotify(0);
		listView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(VALUES[position], ITEMS[position]);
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
