/*
 * Base screen that inflates a shared frame with a back button and a title, hides the library's own
 * title bar, and redirects every later setAbContentView call so the subclass layout is inflated
 * into the frame's client area instead of replacing the frame. Subclasses must call super.onCreate
 * before setting their own layout, because the client container only exists once the frame has
 * been inflated.
 */
package com.dalvelix.traffic.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.dalvelix.traffic.R;

public abstract class SuperActivity extends AbActivity {

	protected ImageView backIv;
	public TextView titleTv;
	private LinearLayout clientLayout;
	private RelativeLayout titlelayout;
	private ImageView logo_icon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the parent version directly, because the overridden setAbContentView would look
		// for the client container before this frame exists.
		super.setAbContentView(R.layout.super_activity);
		getTitleBar().setVisibility(View.GONE);
		backIv = (ImageView) findViewById(R.id.back);
		titleTv = (TextView) findViewById(R.id.actTitle);
		titlelayout = (RelativeLayout) super.findViewById(R.id.titlelayout);
		backIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	protected void setTitleText(String title) {
		titleTv.setText(title);
	}

	protected void showLogo() {

		logo_icon.setVisibility(View.VISIBLE);
		titleTv.setVisibility(View.GONE);

	}

	@Override
	public void setAbContentView(int resId) {
		setClientContentView(resId);
	}

	public void setClientContentView(int layoutResId) {
		// Adds the layout as a child of the container (attach is true), so repeated calls stack
		// layouts rather than replace them.
		clientLayout = (LinearLayout) super.findViewById(R.id.clientLayout1);
		LayoutInflater.from(this).inflate(layoutResId, clientLayout, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected boolean onCloseButtonClick() {
		return true;
	}

	protected void hindTitleLayout() {

		if (logo_icon != null) {
			logo_icon.setVisibility(View.GONE);
		}
		titlelayout.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
	}
}
