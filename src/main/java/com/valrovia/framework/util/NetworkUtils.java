/*
 * Checks connectivity through the system's ConnectivityManager.
 */
package com.valrovia.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetworkUtils {
	/**
	 * True when there is an active network and it is connected.
	 */
	public static boolean isAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No default network gives null, which counts as unavailable.
		return info != null && info.isConnected();
	}
}
