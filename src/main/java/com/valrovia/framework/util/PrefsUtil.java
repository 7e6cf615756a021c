/*
 * Reads and writes settings through SharedPreferences, either the default file or one named by
 * prefsName. Every write commits synchronously before returning, so a later read in the same
 * process sees it. A missing key reads as the stated default rather than null.
 */
package com.valrovia.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * Key/value settings: the app's default SharedPreferences, or a named preferences file where a
 * prefsName is given. A missing String reads as "", a missing boolean as false unless a default is
 * given.
 */
public class PrefsUtil {

	public static String get(Context context, String prefsName, String key) {
		// MODE_PRIVATE keeps the named file readable only by this app.
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * Stores every entry of values in the named file at once.
	 */
	public static void put(Context context, String prefsName, Map<String, String> values) {
		// One editor for all entries, so they are written together in a single commit.
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		// commit writes to disk before returning, unlike apply.
		editor.commit();
	}

	public static boolean getBoolean(Context context, String key) {
		// A missing key reads as false.
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// One editor per call, so each boolean is committed on its own.
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static String getString(Context context, String key) {
		// Same file that AccountUtils reads the uid from.
		return prefs(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		// Committed at once, so isLoggedIn sees a new uid straight after this returns.
		prefs(context).edit().putString(key, value).commit();
	}

	private static SharedPreferences prefs(Context context) {
		// The default file, separate from the named files used by get and put.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
