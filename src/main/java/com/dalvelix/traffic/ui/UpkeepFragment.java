/*
 * Hosts two child fragments in one container and switches between them when one of two header
 * views is tapped, sliding an indicator image under the tapped view. The child instances are kept
 * in fields and reused, and each new view starts with the UnkeepListFragment. Transactions go
 * through the child fragment manager, so the children belong to this fragment.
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
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dalvelix.traffic.R;

public class UpkeepFragment extends Fragment {
	private static final String TAG = "UpkeepFragment";

	private FragmentManager fragmentManager;

	private PostUnkeepFragment newAccidentFragment;
	private BusinesslistingsFragment tempStorageFragment;
	private ImageView imageView;
	/**
	 * X position of the last tapped view, which is the start point of the next indicator slide.
	 */
	private float lastX = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e(TAG, "UpkeepFragment onCreateView");
		View view = inflater.inflate(R.layout.upkeep_fragment, null);
		view.findViewById(R.id.post_upkeep).setOnClickListener(l);
		view.findViewById(R.id.upkeep_buss).setOnClickListener(l);
		imageView = (ImageView) view.findViewById(R.id.upkeep_title_src);
		fragmentManager = getChildFragmentManager();
		// The field survives view recreation, so the same list fragment is reused.
		if (tempStorageFragment == null) {
			tempStorageFragment = new UnkeepListFragment();
		}
		selectFragment(tempStorageFragment);

		return view;
	}

	View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (newAccidentFragment == null) {
				newAccidentFragment = new PostUnkeepFragment();
			}
			if (tempStorageFragment == null) {
				tempStorageFragment = new UnkeepListFragment();
			}
			Fragment fragment= null;
			switch (v.getId()) {
			// upkeep_buss shows the PostUnkeepFragment, and post_upkeep shows the list fragment.
			case R.id.upkeep_buss:
				fragment = newAccidentFragment;
				animationBuleBotton(v);
				break;
			case R.id.post_upkeep:
				Log.e(TAG, "swing_order");
				fragment = tempStorageFragment;
				animationBuleBotton(v);
				break;
			default:
				break;
			}
			selectFragment(fragment);
		}
	};

	private void selectFragment(Fragment fragment) {
		// This uses the fragment manager from getChildFragmentManager, the one owned by this
		// fragment.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.upkeep_content, fragment);
		transaction.commit();
	}

	
	private void animationBuleBotton(View view) {
		AnimationSet animationSet = new AnimationSet(true);
		// For example, with lastX 0, a tap on a view at x 240 slides the image from offset 0 to
		// 240 and sets lastX to 240; a later tap at x 0 slides it back from 240 to 0. fillAfter
		// keeps the image at the end offset.
		Animation animation = new TranslateAnimation(lastX, view
				.getX(), 0, 0);
		lastX = view.getX();
		animation.setDuration(100);
		animationSet.addAnimation(animation);
		animationSet.setFillAfter(true);
		imageView.startAnimation(animationSet);
	}
}
