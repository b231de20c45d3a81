/*
 * Builds a screen with no title bar from activity_about, puts the app name and installed
 * versionName into text_version, and lets btn_back finish the activity.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvelix.traffic.R;

/**
 * "About" screen opened from the settings tab: the app's text and its installed version.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);

		String version;
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to an empty version, so the label then ends in a bare "V".
			version = "";
		}
		((TextView) findViewById(R.id.text_version)).setText(getString(R.string.app_name) + " V" + version);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
