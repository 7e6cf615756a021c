/*
 * Sends every message to Logcat under one fixed tag.
 */
package com.valrovia.framework.util;

import android.util.Log;

/**
 * The app's log, written through android.util.Log under one tag, one method per level.
 */
public class Logger {
	/**
	 * Filtering Logcat by this tag shows all of the app's lines.
	 */
	private static final String TAG = "valrovia";

	public static void trace(String msg) {
		Log.v(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void warn(String msg) {
		Log.w(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	/**
	 * Logs the throwable's text with its stack trace.
	 */
	public static void error(Throwable t) {
		// toString gives the class name and message as the line; the third argument adds the stack
		// trace.
		Log.e(TAG, t.toString(), t);
	}
}
