package com.dalvelix.traffic.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Start-up flags kept in the "guide" preferences: whether the guide pages are still due, and the
 * version code the app last started with (MainActivity shows the update notes when it changes).
 */
public class SharedPreferencesUtils {
	private static final String PREFS = "guide";
	private static final String KEY_SHOW_GUIDE = "showGuide";
	private static final String KEY_LAST_CODE = "lastCode";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * True until hideGuideCheck has been called, i.e. on the first start after installing.
	 */
	public static boolean guideCheck(Context context) {
		return prefs(context).getBoolean(KEY_SHOW_GUIDE, true);
	}

	/**
	 * Marks the guide as seen; called once the main screen has opened.
	 */
	public static void hideGuideCheck(Context context) {
		prefs(context).edit().putBoolean(KEY_SHOW_GUIDE, false).commit();
	}

	/**
	 * The version code stored by setLastCode, 0 if none was stored.
	 */
	public static int getLastCode(Context context) {
		return prefs(context).getInt(KEY_LAST_CODE, 0);
	}

	public static void setLastCode(Context context, int code) {
		prefs(context).edit().putInt(KEY_LAST_CODE, code).commit();
	}
}
