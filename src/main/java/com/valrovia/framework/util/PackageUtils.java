/*
 * Looks up installed packages through PackageManager and turns NameNotFoundException into a plain
 * result: null, false or "".
 */
package com.valrovia.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about an installed package, looked up by its package name.
 */
public class PackageUtils {
	public static boolean isInstalled(Context context, String packageName) {
		// A null PackageInfo is what marks a missing package.
		return getPackageInfo(context, packageName) != null;
	}

	/**
	 * False when the package is disabled or not installed.
	 */
	public static boolean isEnabled(Context context, String packageName) {
		try {
			// Flags 0 ask for the basic ApplicationInfo only; enabled is its own flag.
			return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
		} catch (PackageManager.NameNotFoundException e) {
			// A package that is not installed counts as not enabled.
			return false;
		}
	}

	/**
	 * "" when the package is not installed.
	 */
	public static String getVersionName(Context context, String packageName) {
		PackageInfo info = getPackageInfo(context, packageName);
		// The empty string lets callers compare or show the result without a null check.
		return info == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			// Flags 0 ask for no extra data; versionName is included anyway.
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
