/*
 * Hosts a three-tab header whose buttons share one click listener. Each tap picks a child
 * fragment, replaces the content of maintain_content through the child fragment manager, and
 * slides the indicator image under the tapped button. onCreateView wires the buttons, fetches that
 * manager and shows the merchant list tab first, so selectFragment depends on onCreateView having
 * run.
 */
package com.dalvelix.traffic.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dalvelix.traffic.R;

/**
 * Holds three tabs, swaps the chosen child into maintain_content, and slides the title indicator
 * under the tapped button.
 */
public class MaintainFragment extends Fragment {
	
	private static final String TAG = "MaintainFragment";
	private FragmentManager fragmentManager;
	/**
	 * Holds the MaintenanceInquiryFragment instance that the maintain_buss button shows.
	 */
	private MaintenanceInquiryFragment mPostRepairFragment;
	/**
	 * Typed as BusinesslistingsFragment but always filled with a MaintainListFragment, the default
	 * tab.
	 */
	private BusinesslistingsFragment tempStorageFragment;
	private PostRepairFragment postRepairFragment;
	private ImageView imageView;
	/**
	 * X position of the last tapped button, in pixels; the next slide starts from here. It starts
	 * at 0, so the first slide begins at the indicator's laid-out position.
	 */
	private float lastX = 0;
	/**
	 * The fragments are created lazily and then reused, so switching tabs swaps instances instead
	 * of creating new ones.
	 */
	View.OnClickListener l = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (mPostRepairFragment == null) {
				mPostRepairFragment = new MaintenanceInquiryFragment();
			}
			if (tempStorageFragment == null) {
				tempStorageFragment = new MaintainListFragment();
			}
				Fragment fragment = null;
				switch (v.getId()) {
				case R.id.post_maintain:
					Log.e(TAG, "swing_order");
					fragment = tempStorageFragment;
					animationBuleBotton(v);
					break;
				case R.id.maintain_buss:
					fragment = mPostRepairFragment;
					animationBuleBotton(v);
					break;
				case R.id.btnReport:
					// Only this tab's fragment is created on demand here; the other two are
					// created on any tap.
					if (postRepairFragment == null) {
						postRepairFragment = new PostRepairFragment();
					}
					fragment = postRepairFragment;
					animationBuleBotton(v);
					break;
				}
				
				selectFragment(fragment);
		}
	};
	
	public MaintainFragment() {

		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.e(TAG, "MaintainFragment onCreateView");
		
		View view = inflater.inflate(R.layout.maintain_fragment, null);
		
		view.findViewById(R.id.post_maintain).setOnClickListener(l);
		view.findViewById(R.id.maintain_buss).setOnClickListener(l);
		view.findViewById(R.id.btnReport).setOnClickListener(l);
		
		imageView = (ImageView) view.findViewById(R.id.maintain_title_src);
		
		// Child fragment manager, so the tabs live inside this fragment rather than in the
		// activity.
		fragmentManager = getChildFragmentManager();
		if (tempStorageFragment == null) {
			tempStorageFragment = new MaintainListFragment();
		}
		selectFragment(tempStorageFragment);
		
		
		return view;
	}

	private void selectFragment(Fragment fragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace removes whatever child is in maintain_content before adding the new one.
		transaction.replace(R.id.maintain_content, fragment);
		transaction.commit();
	}
	
	
	private void animationBuleBotton(View v) {
		
		// Slides from the previous button's x to the tapped one's over 100 ms, and fillAfter keeps
		// the indicator at the end point. For example, taps at x 240 and then 480 animate 0→240,
		// then 240→480.
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation animation = new TranslateAnimation(lastX, v.getX(), 0, 0);
		lastX = v.getX();
		animation.setDuration(100);
		animationSet.addAnimation(animation);
		animationSet.setFillAfter(true);
		imageView.startAnimation(animationSet);
		
		
	}

}
