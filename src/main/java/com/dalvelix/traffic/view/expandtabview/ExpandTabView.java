/*
 * Keeps parallel lists of tab buttons and panels indexed by position, plus one lazily created
 * PopupWindow whose FrameLayout hosts the open panel. A click goes to onTabClicked, which first
 * dismisses any open popup. That dismiss runs onDismiss, which unchecks the tab, calls hide and
 * resets mSelectedPosition to -1. showPanel then moves the chosen panel into the popup, calls show
 * and drops it below this row.
 */
package com.dalvelix.traffic.view.expandtabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.dalvelix.traffic.R;

import java.util.ArrayList;

/**
 * Row of tab buttons (R.layout.toggle_button), one per title given to setValue. Tapping a tab
 * opens its panel in a drop-down below the row; tapping it again, another tab or onPressBack()
 * closes it. Panels that implement ViewBaseAction are told when they show and hide.
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

	private final ArrayList<ToggleButton> mToggleButtons = new ArrayList<ToggleButton>();
	private final ArrayList<View> mViews = new ArrayList<View>();
	private ToggleButton mSelectedButton;
	/**
	 * -1 while no panel is open.
	 */
	private int mSelectedPosition = -1;
	private PopupWindow mPopupWindow;
	private FrameLayout mPopupContent;

	public ExpandTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** Title i labels panel i; any earlier tabs are replaced. */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		removeAllViews();
		mToggleButtons.clear();
		mViews.clear();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Loops over viewArray, so textArray needs at least as many entries.
		for (int i = 0; i < viewArray.size(); i++) {
			final int position = i;
			ToggleButton button = (ToggleButton) inflater.inflate(R.layout.toggle_button, this, false);
			// A width of 0 with weight 1 gives every tab an equal share of the row.
			LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
			addView(button, lp);
			mToggleButtons.add(button);
			mViews.add(viewArray.get(i));
			setTitle(textArray.get(i), i);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTabClicked(position);
				}
			});
		}
	}

	public String getTitle(int position) {
		if (position < 0 || position >= mToggleButtons.size()) {
			return "";
		}
		CharSequence text = mToggleButtons.get(position).getText();
		return text == null ? "" : text.toString();
	}

	public void setTitle(String title, int position) {
		if (position < 0 || position >= mToggleButtons.size()) {
			return;
		}
		ToggleButton button = mToggleButtons.get(position);
		// A ToggleButton shows textOn/textOff whenever it is checked or unchecked.
		button.setTextOn(title);
		button.setTextOff(title);
		button.setText(title);
	}

	/** Closes the open panel; true if one was open. */
	public boolean onPressBack() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			return true;
		}
		return false;
	}

	private void onTabClicked(int position) {
		boolean wasOpen = mPopupWindow != null && mPopupWindow.isShowing();
		// Saved before dismiss, because onDismiss resets mSelectedPosition to -1.
		int previous = mSelectedPosition;
		if (wasOpen) {
			mPopupWindow.dismiss();
		}
		if (wasOpen && previous == position) {
			return;
		}
		showPanel(position);
	}

	private void showPanel(int position) {
		if (mPopupWindow == null) {
			mPopupContent = new FrameLayout(getContext());
			mPopupWindow = new PopupWindow(mPopupContent, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// With focus off, taps on the tab row still reach the buttons while the popup is open.
			mPopupWindow.setFocusable(false);
			mPopupWindow.setOnDismissListener(this);
		}
		View panel = mViews.get(position);
		mPopupContent.removeAllViews();
		// A view can have only one parent, so the panel is detached from any earlier one before it
		// is added.
		if (panel.getParent() != null) {
			((ViewGroup) panel.getParent()).removeView(panel);
		}
		mPopupContent.addView(panel, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mSelectedPosition = position;
		mSelectedButton = mToggleButtons.get(position);
		mSelectedButton.setChecked(true);
		if (panel instanceof ViewBaseAction) {
			((ViewBaseAction) panel).show();
		}
		// Shows the popup with its top at the bottom of this row.
		mPopupWindow.showAsDropDown(this, 0, 0);
	}

	@Override
	public void onDismiss() {
		if (mSelectedButton != null) {
			mSelectedButton.setChecked(false);
		}
		// hide() goes to the panel that was open, before the position is cleared.
		if (mSelectedPosition >= 0 && mViews.get(mSelectedPosition) instanceof ViewBaseAction) {
			((ViewBaseAction) mViews.get(mSelectedPosition)).hide();
		}
		mSelectedButton = null;
		mSelectedPosition = -1;
	}
}
