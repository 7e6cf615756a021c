/*
 * Base for per-screen helpers; it keeps the activity it was created for so subclasses can use it.
 */
package com.valrovia.framework.helper;

import android.app.Activity;

/**
 * The per-screen helper that BaseActivity and BaseFragment create for their activity.
 */
public class ActivityHelper {
	protected final Activity activity;

	public ActivityHelper(Activity activity) {
		this.activity = activity;
	}
}
