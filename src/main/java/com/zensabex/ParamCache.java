/*
 * Reads and writes go through Prefs, so these parameters share the SDK's preferences file with the
 * stored user id.
 */
package com.zensabex;

import android.content.Context;
import android.content.SharedPreferences;

/** The local copy of the service's online parameters (kept in the SDK's preferences). */
final class ParamCache {

	/** The stored value of {@code key}; when there is none, stores and returns {@code defaultValue}. */
	static String getOrSetValue(Context context, String key, String defaultValue) {
		SharedPreferences prefs = Prefs.open(context);
		// Checking contains, rather than relying on the default, means the first default is
		// written once; later calls return that stored value even when they pass a different
		// default.
		if (!prefs.contains(key)) {
			putValue(context, key, defaultValue);
			return defaultValue;
		}
		return prefs.getString(key, defaultValue);
	}

	static void putValue(Context context, String key, String value) {
		Prefs.putValue(context, key, value);
	}
}
