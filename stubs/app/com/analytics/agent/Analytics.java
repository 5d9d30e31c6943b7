package com.analytics.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the outside analytics SDK (event counting, session tracking, online parameters).
 * It sends nothing: events only go to the log. The online parameter {@code key} is read from the
 * system property {@code analytics.<key>}, null when unset (as with no config server).
 */
public final class Analytics {
	static final String TAG = "Analytics";

	private Analytics() {
	}

	public static void init(Context context) {
	}

	public static void updateParams(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
		onEvent(context, eventId, null);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.d(TAG, eventId + (label == null ? "" : " " + label));
	}

	public static String getParam(Context context, String key) {
		return System.getProperty("analytics." + key);
	}
}
