package com.dalvelix.traffic.engine.passwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dalvelix.traffic.R;

/**
 * Explains the gesture password before the first one is drawn; its button opens
 * CreateGesturePasswordActivity and closes this screen.
 */
public class GuideGesturePasswordActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gesturepassword_guide);
		findViewById(R.id.gesturepwd_guide_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GuideGesturePasswordActivity.this, CreateGesturePasswordActivity.class));
				finish();
			}
		});
	}
}
