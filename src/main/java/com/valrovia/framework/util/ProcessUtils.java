/*
 * Gets the ActivityManager from the context and asks it to kill the named package's background
 * processes. Processes the system counts as foreground are left running.
 */
package com.valrovia.framework.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Stops another app's processes, so that launching it next starts a fresh process.
 */
public class ProcessUtils {
	/**
	 * Kills the package's background processes (needs the KILL_BACKGROUND_PROCESSES permission).
	 */
	public static void forceStop(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(packageName);
	}
}
