/*
 * Hosts two swipeable tabs: a DecorationFragment list and a PostWantFragment, in that order. The
 * back button finishes the activity, and the map button opens MapActivity with a filtrateType
 * extra of 4. Umeng page timing starts in onResume and ends in onPause, so each visible period is
 * counted once.
 */
package com.dalvelix.traffic.ui;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ab.view.sliding.AbSlidingTabView;
import com.dalvelix.traffic.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CarDecorationActivity extends FragmentActivity {
	private DecorationFragment MerchantListFragment;
	private PostWantFragment NewTaskFragment;
	private AbSlidingTabView mAbSlidingTabView;
	private final String mPageName = "CarDecorationActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cardecoration_activity);
		initSlidingView();

		findViewById(R.id.decoration_map).setOnClickListener(listener);
		findViewById(R.id.decoration_back).setOnClickListener(listener);
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.decoration_back:
				CarDecorationActivity.this.finish();
				break;
			case R.id.decoration_map:
				Intent intent = new Intent(CarDecorationActivity.this, MapActivity.class);
				intent.putExtra("filtrateType", 4);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	private void initSlidingView() {
		mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.mAbSlidingTabView);
		// With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
		mAbSlidingTabView.getViewPager().setOffscreenPageLimit(2);
		NewTaskFragment = new PostWantFragment();
		MerchantListFragment = new DecorationFragment();
		// Fragments and tabTexts are paired by index, so the two lists must stay in the same
		// order.
		List<Fragment> mFragments = new ArrayList<Fragment>();
		mFragments.add(MerchantListFragment);
		mFragments.add(NewTaskFragment);

		List<String> tabTexts = new ArrayList<String>();
		tabTexts.add("商家列表");
		tabTexts.add("发布新任务");

		mAbSlidingTabView.setTabTextColor(Color.BLACK);
		mAbSlidingTabView.setTabTextSize(25);
		mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);// 设置tab背景图

		// 设置滚动视图
		mAbSlidingTabView.addItemViews(tabTexts, mFragments);
		mAbSlidingTabView.setTabPadding(20, 8, 20, 8);
		Button search = new Button(this);
		search.setText("搜索");
		// A plain button labelled 搜索 is added to the tab view after the tab pages are set up.
		mAbSlidingTabView.addView(search);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}
}
