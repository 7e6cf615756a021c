/*
 * Base for FragmentActivity subclasses that sets itself up in onCreate and cleans up in onDestroy.
 * onCreate registers the activity with the application when that application is a BaseApplication,
 * builds the two helper objects, removes the window title and installs the view from
 * createContentView. By the time createContentView runs, the fields activity, app, contextHelper
 * and activityHelper are already set, so subclasses can use them there. onDestroy unregisters the
 * activity again, and the other lifecycle callbacks only log a trace line.
 */
package com.valrovia.framework.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valrovia.framework.helper.ActivityHelper;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.web.ViewHelper;

/**
 * Activity 基类：在 onCreate 中向 Application 注册自身，并设置内容视图
 * 
 */
public abstract class BaseActivity extends FragmentActivity {

	protected BaseApplication app;
	protected ActivityHelper activityHelper;

	public Activity activity;
	public ViewHelper contextHelper;

	protected abstract View createContentView();

	protected View inflateView(final int layoutId) {
		return LayoutInflater.from(this.activity).inflate(layoutId, null);
	}

	public BaseApplication getBaseApplication() {
		BaseApplication application = null;
		try {
			// The cast throws when the application class is not a BaseApplication; that is caught
			// and null returned, so callers must check for null as onCreate does.
			application = (BaseApplication) this.getApplication();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return application;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.trace("Activity.onCreate");

		this.activity = this;
		this.app = this.getBaseApplication();
		if (this.app != null) {
			this.app.registerActivity(this);
		}

		this.contextHelper = new ViewHelper(this);
		this.activityHelper = new ActivityHelper(this);

		// requestWindowFeature has to be called before setContentView or Android throws, so it
		// stays ahead of the content view.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Logger.debug("set content view in base activity");
		View contentView = null;
		// A subclass that returns null gets a red placeholder text instead of an empty window.
		if ((contentView = this.createContentView()) == null) {
			contentView = new TextView(this);
			((TextView) contentView).setText("请先初始化内容视图");
			((TextView) contentView).setTextColor(Color.RED);
		}
		this.setContentView(contentView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.trace("Activity.onDestroy");
		if (this.app != null) {
			this.app.unregisterActivity(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.trace("Activity.onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.trace("Activity.onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.trace("Activity.onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.trace("Activity.onStop");
	}

}
