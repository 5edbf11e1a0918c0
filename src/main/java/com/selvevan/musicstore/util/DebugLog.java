/*
 * Each method passes the message to the matching android.util.Log level only when isEnabled is
 * true, which as written it never is, so nothing reaches the log.
 */
package com.selvevan.musicstore.util;

import android.util.Log;

public class DebugLog {
	public static void debug(String tag, String text) {
		if (isEnabled())
			Log.d(tag, text);
	}

	public static void info(String tag, String text) {
		if (isEnabled())
			Log.i(tag, text);
	}

	public static void verbose(String tag, String text) {
		if (isEnabled())
			Log.v(tag, text);
	}

	public static void error(String tag, String text) {
		if (isEnabled())
			Log.e(tag, text);
	}

	public static void warn(String tag, String text) {
		if (isEnabled())
			Log.w(tag, text);
	}

	public static boolean isEnabled() {
		return false;
	}
}
