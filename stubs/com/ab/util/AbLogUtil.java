/* Replacement for AndBase's AbLogUtil, written from this app's calls. */
package com.ab.util;

import android.util.Log;

public class AbLogUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, msg == null ? "null" : msg);
	}
}
