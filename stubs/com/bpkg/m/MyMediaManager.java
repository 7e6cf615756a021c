/*
 * Stand-in for the interstitial ad SDK, which is not rebuilt here: it shows no ad.
 */
package com.bpkg.m;

import android.app.Activity;
import android.util.Log;

/** Interstitial ads (stand-in). */
public class MyMediaManager {

	/** Logs the request and returns; no ad is shown. */
	public static void startAd(Activity activity, int type, String appKey, String placeId, boolean autoClose) {
		Log.i("MyMediaManager", "ad stand-in: startAd(" + type + ", " + appKey + ", " + placeId + ", " + autoClose
				+ ") from " + activity.getClass().getName() + ", no ad shown");
	}
}
