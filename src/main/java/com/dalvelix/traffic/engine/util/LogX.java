package com.dalvelix.traffic.engine.util;

import android.util.Log;

/**
 * Trace logging for the SOAP engine.
 */
public final class LogX {

	private LogX() {
	}

	public static void trace(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}
}
