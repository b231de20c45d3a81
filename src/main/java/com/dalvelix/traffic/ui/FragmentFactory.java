/*
 * Maps a menu view id to a new fragment and logs the choice. maintenance_car_repair gives
 * MaintainFragment and maintenance_unkeep gives UpkeepFragment. Any other id returns null, so
 * callers must check the result.
 */
package com.dalvelix.traffic.ui;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.dalvelix.traffic.R;

public class FragmentFactory {

	private static final String TAG = "FragmentFactory";

	public static Fragment getInstanceByIndex(int index) {
		Fragment fragment = null;
		switch (index) {
		case R.id.maintenance_car_repair:
			Log.e(TAG, "维修 MaintainFragment");
			fragment = new MaintainFragment();
			break;
		case R.id.maintenance_unkeep:
			Log.e(TAG, "保养 UpkeepFragment");
			fragment = new UpkeepFragment();
			break;
		}
		return fragment;
	}

}
