/*
 * Splash screen that marks the application as running and stores the current version code when the
 * guide check reports true. After 1.5 seconds it opens either the guide or the main screen and
 * finishes itself.
 */
package com.dalvelix.traffic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import cn.jpush.android.api.InstrumentedActivity;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.util.SharedPreferencesUtils;

public class WelcomeActivity extends InstrumentedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		MyApplication.getInstance(this).setRunning(true);

		if (SharedPreferencesUtils.guideCheck(this)) {
			// The version code string must be numeric, since Integer.parseInt throws
			// NumberFormatException otherwise.
			SharedPreferencesUtils.setLastCode(this,
					Integer.parseInt(MyApplication.getInstance(this)
							.getVersionCode()));
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				// guideCheck is evaluated again here, after the delay and after setLastCode may
				// have run.
				if (!SharedPreferencesUtils.guideCheck(WelcomeActivity.this)) {
					intent.setClass(WelcomeActivity.this, MainActivity.class);
				} else {
					intent.setClass(WelcomeActivity.this,
							GuideMainActivity.class);
				}
				startActivity(intent);
				// Finishing takes the splash off the back stack, so Back from the next screen does
				// not return here.
				finish();
			}
		}, 1500L);

	}

}
