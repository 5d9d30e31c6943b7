/*
 * Reads and writes single string values in a named private SharedPreferences file.
 */
package com.lorsatec.funnycamera.layout;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharePreferenceUtil<br/>
 */
public final class PrefsUtil {

	public static String getString(
			Context context, String prefsName,	String key) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// A missing key yields "", so callers cannot tell an absent value from an empty stored
		// one.
		String value = prefs.getString(key, "");
		return value;
	}

	/**
	 * 设置SharePerference中string参数
	 * @param context
	 * @param prefsName
	 * @param key
	 * @param str
	 * @return
	 */
	public static boolean putString(Context context, String prefsName,
			String key, String str) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, str);
		// Returns the result of the synchronous commit: true when the value reached storage.
		return editor.commit();
	}
}
