/* Replacement for AndBase's AbFragment, written from this app's calls: the base of the app's tab
 * fragments, a plain android.app.Fragment (its subclasses use only Fragment's own members). */
package com.ab.fragment;

import android.app.Fragment;

public class AbFragment extends Fragment {

	public AbFragment() {
	}
}
