/*
 * Shows short toasts, and on top of them keeps one static timestamp that turns a second back press
 * within two seconds into finishing the activity.
 */
package com.valrovia.framework.ui;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Toast messages, and the "press back again to exit" hint built on one.
 */
public class ToastUtils {
	// A second back press within this time (about as long as a short toast) closes the activity.
	private static final long EXIT_INTERVAL = 2000;
	// Uptime of the back press that showed the exit hint; 0 when no hint is pending.
	private static long exitHintTime;

	/**
	 * Shows the message in a short toast.
	 */
	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Called on each back press: the first one shows the hint, a second one within two seconds
	 * finishes the activity.
	 */
	public static void pressAgainToExit(Activity activity, String hint) {
		long now = SystemClock.uptimeMillis();
		// Example: presses at 10000 and 11500 are 1500 ms apart and finish the activity; presses
		// at 10000 and 12500 are 2500 ms apart, so the second shows the hint again and restarts
		// the wait.
		if (exitHintTime > 0 && now - exitHintTime < EXIT_INTERVAL) {
			// Reset, so the next press after finishing starts over with a hint.
			exitHintTime = 0;
			activity.finish();
		} else {
			exitHintTime = now;
			show(activity, hint);
		}
	}
}
