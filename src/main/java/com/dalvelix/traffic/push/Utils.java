package com.dalvelix.traffic.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Push settings kept in the "push" preferences: whether notifications are shown (on by default)
 * and, per merchant list, the ad image URL that arrived by push (empty until one has).
 */
public class Utils {

	private static final String PREFS = "push";
	private static final String KEY_SHOW_NOTIFICATION = "show_notification";
	private static final String KEY_DECORATE = "decorate_image_url";
	private static final String KEY_MAINTAIN = "maintain_image_url";
	private static final String KEY_UNKEEP_WANT = "unkeep_want_image_url";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean isShowNotification(Context context) {
		return prefs(context).getBoolean(KEY_SHOW_NOTIFICATION, true);
	}

	public static void setIsShowNoti(Context context, boolean show) {
		prefs(context).edit().putBoolean(KEY_SHOW_NOTIFICATION, show).commit();
	}

	public static String parserDecorate(Context context) {
		return prefs(context).getString(KEY_DECORATE, "");
	}

	public static String parserMaintain(Context context) {
		return prefs(context).getString(KEY_MAINTAIN, "");
	}

	public static String parserUnKeepWant(Context context) {
		return prefs(context).getString(KEY_UNKEEP_WANT, "");
	}
}
