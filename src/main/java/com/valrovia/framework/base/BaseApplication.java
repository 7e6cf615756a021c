/*
 * Keeps a list of live activities, filled by BaseActivity in onCreate and emptied in onDestroy, so
 * exitApp can finish each one, stop each listed service and then end the process.
 */
package com.valrovia.framework.base;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Application基类，维护已注册的 Activity 和 Service，便于退出应用
 * 
 */
public class BaseApplication extends Application {

	private LinkedList activities = new LinkedList();
	private LinkedList services = new LinkedList();
	private HashMap extras = new HashMap();

	/**
	 * 退出应用
	 */
	public void exitApp() {
		for (final Activity a : (LinkedList<Activity>) this.activities)
			a.finish();
		for (final Service s : (LinkedList<Service>) this.services)
			s.stopSelf();
		// Ends the process once the loops have issued their finish and stop calls; the caller does
		// not regain control.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * Entries are added here and removed by unregisterActivity.
	 */
	public void registerActivity(Activity activity) {
		this.activities.add(activity);
	}

	public void unregisterActivity(Activity activity) {
		this.activities.remove(activity);
	}

}
