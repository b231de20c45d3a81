/*
 * Shows one pushed message whose title, content, date and author arrive as Intent extras, with the
 * header chosen by push_type. Leaving the screen, by the on-screen back button or the back key,
 * simply finishes the screen while the app is running. Otherwise it opens WelcomeActivity first,
 * so the user does not end up outside the app.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvelix.traffic.R;

public class ShowMessageActivity extends Activity {
	protected static final String TAG = "ShowMessageActivity";
	private TextView commodity_details_title,
						 message_title,
						 message_content,
						 message_date,
						 message_author;
						
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_message_activity);
		commodity_details_title = (TextView) findViewById(R.id.commodity_details_title);
		message_title = (TextView) findViewById(R.id.message_title);
		message_content = (TextView) findViewById(R.id.message_content);
		message_date = (TextView) findViewById(R.id.message_date);
		message_author = (TextView) findViewById(R.id.message_author);
		Intent intent = getIntent();
		// A missing push_type defaults to 1, so such messages are labelled "系统消息".
		int type = intent.getIntExtra("push_type", 1);
		if (type == 1) {
			commodity_details_title.setText("系统消息");
		} else {
			commodity_details_title.setText("用户消息");
		}
		// String.valueOf turns a missing extra into the text "null" instead of failing.
		message_title.setText(String.valueOf(intent.getStringExtra("message_title")));
		message_content.setText(String.valueOf(intent.getStringExtra("message_content")));
		message_date.setText(String.valueOf(intent.getStringExtra("message_date")));
		message_author.setText(String.valueOf(intent.getStringExtra("message_author")));
		findViewById(R.id.show_message_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same branching as onKeyDown, so the on-screen button and the hardware back key
				// behave alike.
				if (MyApplication.getInstance(ShowMessageActivity.this).isRunning()) {
					finish();
				} else {
					Intent intent = new Intent(ShowMessageActivity.this, WelcomeActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (MyApplication.getInstance(this).isRunning()) {
				finish();
			} else {
				Intent intent = new Intent(this, WelcomeActivity.class);
				startActivity(intent);
				finish();
			}
		}
		// Returns false for every key, including back after finish has been called.
		return false;
	}
}
