/*
 * Shows one maintenance fragment at a time, chosen by a hidden radio group whose first choice
 * comes from the intent extra checked, defaulting to the car repair button. The back button closes
 * the screen, and the mode button opens MapActivity with a filter code. onResume and onPause
 * report page start and page end to Umeng analytics.
 */
package com.dalvelix.traffic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.dalvelix.traffic.R;
import com.umeng.analytics.MobclickAgent;

public class MaintenanceActivity extends FragmentActivity{
	
	protected static final String TAG = "MaintenanceActivity";
	private RadioGroup radioGroup;
	
	private FragmentManager fragmentManager;
	
	private final String mPageName = "MaintenanceActivity";
	/**
	 * Filter code sent to MapActivity: 3 while car repair is checked, 2 for any other choice.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maintenance_activity);
		
		fragmentManager = getSupportFragmentManager();
		
		findViewById(R.id.maintenance_back).setOnClickListener(l);
		findViewById(R.id.maintenance_mode).setOnClickListener(l);
		
		radioGroup = (RadioGroup) findViewById(R.id.maintenance_radiogroup);
		
		// Installed before the check call below, so that call loads the first fragment through
		// this listener. FragmentFactory maps the checked button id to the fragment.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				Log.e(TAG,"transaction.replace(R.id.maintenance_content, fragment)");
				
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				Fragment fragment = FragmentFactory.getInstanceByIndex(checkedId);
				transaction.replace(R.id.maintenance_content, fragment);
				transaction.commit();
			}
		});

		radioGroup.check(getIntent().getIntExtra("checked", R.id.maintenance_car_repair));
		// INVISIBLE hides the group but keeps its space, so the tab shown is fixed by the intent.
		radioGroup.setVisibility(View.INVISIBLE);
	}
	
	View.OnClickListener l = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.maintenance_back:
				finish();
				break;
			case R.id.maintenance_mode:
				if (radioGroup.getCheckedRadioButtonId() == (R.id.maintenance_car_repair)) {
					index = 3;
				} else {
					index = 2;
				}
				Intent intent = new Intent(MaintenanceActivity.this, MapActivity.class);
				intent.putExtra("filtrateType", index);
				
				startActivity(intent );
				
				break;
			}
			
		}
	};
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}

}
