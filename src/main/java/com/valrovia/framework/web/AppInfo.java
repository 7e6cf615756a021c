/*
 * Reads the app's label, version name and version code from PackageManager once and keeps them in
 * a lazily created shared instance. Its getters replace null or empty text with "Unknown".
 */
package com.valrovia.framework.web;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valrovia.framework.util.Logger;

/**
 * 应用相关的信息类
 *
 */
public class AppInfo {
	private static AppInfo instance = null;
	private String appName = "Unknown";
	private String versionName = "0.0";
	private int versionCode = 0;

	public AppInfo(Context context) {
		PackageManager packageManager = context.getPackageManager();
		// If the package lookup fails, the field defaults stay in place, so getVersionCode returns
		// 0.
		try {
			PackageInfo info = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			versionName = info.versionName;
			versionCode = info.versionCode;
			appName = info.applicationInfo.loadLabel(packageManager).toString();
		} catch (PackageManager.NameNotFoundException e) {
			Logger.warn(e.toString());
		}
	}

	public static synchronized AppInfo getInstance(Context context) {
		// instanceof is false for null, so this is a null check; the first caller's context fixes
		// the values for all later calls.
		if (!(instance instanceof AppInfo)) {
			instance = new AppInfo(context);
		}
		return instance;
	}

	/**
	 * 获取当前应用名称
	 */
	public String getAppName() {
		return ((appName == null) || (appName.length() < 1)) ? "Unknown" : appName;
	}

	/**
	 * 获取当前应用版本名称
	 */
	public String getVersionName() {
		return ((versionName == null) || (versionName.length() < 1)) ? "Unknown" : versionName;
	}

	/**
	 * 获取当前应用版本号
	 */
	public int getVersionCode() {
		return versionCode;
	}

	@Override
	public String toString() {
		// Gives text such as "Demo v1.2"; UpdateCallback builds the APK file name from this text.
		return getAppName() + " v" + getVersionName();
	}
}
