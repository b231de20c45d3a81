/*
 * Hosts the accident screens as three tabs in a sliding tab view: new accident, temporary records
 * and uploaded records. onCreate points the shared Engine at the current city's web service,
 * builds the tabs and gives users who are not logged in session id "0". The page listener stores
 * the selected tab in index. The title-bar back button and the hardware back key both read index
 * to decide whether to stay or close. Fragments call importData and the switch methods to move
 * between tabs.
 */
package com.dalvelix.traffic.ui;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.ab.view.sliding.AbSlidingTabView;
import com.android.dataframework.Entity;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.city.CityActivity;
import com.dalvelix.traffic.engine.Engine;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AccidentActivity extends FragmentActivity {

	protected static final String TAG = "AccidentFragment";
	/**
	 * Position of the selected tab, written only by onPageSelected; starts at 0, the first tab.
	 */
	private int index = 0;

	private AbSlidingTabView mAbSlidingTabView;
	private NewAccidentFragment newAccidentFragment;
	private TemporaryStorageFragment tempStorageFragment;
	private UploadedAccidentFragment uploadedFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.accident_activity);

		findViewById(R.id.accident_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Staying applies only on tab 0 while the new-accident fragment reports
						// getShow() true; setView is then called on it instead of closing.
						if (index == 0 && newAccidentFragment.getShow()) {
							mAbSlidingTabView.setCurrentItem(0);
							newAccidentFragment.setView();
						} else {
							// Replaces the city address set in onCreate on the shared Engine
							// instance before closing; onKeyDown repeats this exact branch.
							Engine.getInstance().setWebService("app1.example:8080");
							finish();
						}
					}
				});

		Engine.getInstance().setWebService(CityActivity.getCityIP(this));
		initSlidingView();

		// A logged-out user gets session id "0"; a logged-in user's session is left unchanged.
		if(!MyApplication.getInstance(this).isLogin()) {
			MyApplication.getInstance(this).setSessionId("0");
		}
	}

	/**
	 * 初始化SlidingView
	 */
@SuppressWarnings("deprecation")
private void initSlidingView() {
	mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.accident_tabview);
	// ViewPager raises limits below 1 to 1, so neighbouring tabs still stay loaded.
	mAbSlidingTabView.getViewPager().setOffscreenPageLimit(0);
	/*
	 * 加载新事故fragment
	 */
	if (newAccidentFragment == null)
		newAccidentFragment = new NewAccidentFragment();
	/*
	 * 加载暂存记录fragment
	 */
	if (tempStorageFragment == null)
		tempStorageFragment = new TemporaryStorageFragment();
	/*
	 * 加载已上传事故承载fragment
	 */
	if (uploadedFragment == null)
		uploadedFragment = new UploadedAccidentFragment();
	// Order must match tabTexts, since positions 0, 1 and 2 are what index and the switch methods
	// rely on.
	List<Fragment> mFragments = new ArrayList<Fragment>();
	mFragments.add(newAccidentFragment);
	mFragments.add(tempStorageFragment);
	mFragments.add(uploadedFragment);
	List<String> tabTexts = new ArrayList<String>();
	tabTexts.add("新事故");
	tabTexts.add("暂存记录");
	tabTexts.add("已上传记录");
	mAbSlidingTabView.setTabTextColor(Color.BLACK);
	mAbSlidingTabView.setTabTextSize(25);
	mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
	mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
	mAbSlidingTabView.addItemViews(tabTexts, mFragments);
	mAbSlidingTabView.setTabPadding(20, 28, 20, 28);
	
	mAbSlidingTabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {  
            index = position;  
            switch (position) {  
            case 0: 
                break;  
            case 1:  
            	// Called whenever the pager settles on tab 1, including after
            	// switchTemporaryStorageFragment moves there from another tab.
            	tempStorageFragment.disUnupdataRecord();
                break;  
            case 2:  
                break;  
            default:  
                break;  
            }  
        }  
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {			
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {	
		} 
	});

}

	/**
	 * 暂存记录导入新事故数据
	 * 
	 * @param acciInfo
	 */
	public void importData(Entity acciInfo) {
		// Switches to tab 0 first, so the entity reaches the new-accident fragment while it is the
		// visible tab.
		mAbSlidingTabView.setCurrentItem(0);
		newAccidentFragment.importData(acciInfo);
	}

	/**
	 * 切换显示暂存记录fragment
	 */
	public void switchTemporaryStorageFragment() {
		mAbSlidingTabView.setCurrentItem(1);
	}
	
	/**
	 * 切换显示上传记录fragment
	 */
	public void switchUploadRecoredFragment() {
		mAbSlidingTabView.setCurrentItem(2);
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the analytics agent sees each visible period of this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (index == 0 && newAccidentFragment.getShow()) {
				mAbSlidingTabView.setCurrentItem(0);
				newAccidentFragment.setView();
			} else {
				Engine.getInstance().setWebService("app1.example:8080");
				finish();
			}
			break;
		}
		// Returns false for every key, including a back press already handled above.
		return false;
	}

}
