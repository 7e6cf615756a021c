/*
 * Decides login state from one stored setting.
 */
package com.valrovia.framework.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * The user's identity towards the app's server: the "uid" setting that the start screen stores.
 */
public class AccountUtils {
	/**
	 * True once a uid is stored.
	 */
	public static boolean isLoggedIn(Context context) {
		// The empty default means a missing uid and a stored empty uid both count as not logged
		// in.
		return !TextUtils.isEmpty(PrefsUtil.getString(context, "uid"));
	}
}
