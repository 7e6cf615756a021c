/*
 * Splash screen base whose content view is a SplashImageView built from getSplashLayoutId, with
 * this activity as its callback. When the view calls onSplashStart, the first-launch flag is read
 * and cleared in preferences, and a SplashTask checks the app in the background. onSplashEnd moves
 * on through navigateNext only if that task has not marked the activity invalid.
 */
package com.valrovia.framework.base;

import android.content.Context;
import android.view.View;

import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.PrefsUtil;
import com.valrovia.framework.view.SplashCallback;
import com.valrovia.framework.view.SplashImageView;

/**
 * 启动页面基类
 * 
 */
public abstract class SplashActivity extends BaseActivity implements
		SplashCallback {
	/**
	 * True only on a run where the stored flag was missing or true, because onSplashStart writes
	 * false on that same run.
	 */
	protected boolean firstLaunch = false;
	protected boolean invalid = false;

	/**
	 * 校验许可证，返回错误信息，为空表示校验通过
	 * 
	 * @return
	 */
	protected abstract String loadLicense(final Context context);

	@Override
	protected View createContentView() {
		return this.createSplashView();
	}

	/**
	 * 创建 splashView
	 * 
	 * @return
	 */
	private SplashImageView createSplashView() {
		final SplashImageView spImageView = new SplashImageView(this,
				this.getSplashLayoutId());
		spImageView.setCallback(this);
		return spImageView;
	}

	/**
	 * 获取启动页的布局 id
	 * 
	 * @return
	 */
	protected abstract int getSplashLayoutId();

	/**
	 * 跳转到下一页面
	 */
	protected abstract void navigateNext();

	// 禁用物理返回键
	@Override
	public void onBackPressed() {
	}

	// 后台任务开始
	@Override
	public void onSplashStart() {
		this.firstLaunch = PrefsUtil.getBoolean(this.activity, "isFirstLaunch", true);
		if (this.firstLaunch) {
			Logger.debug("first launch, will initial data");
			PrefsUtil.putBoolean(this.activity, "isFirstLaunch", false);
		}
		new SplashTask(this, this).execute();
	}

	// 后台任务结束，实现界面跳转
	@Override
	public void onSplashEnd() {
		// When the check failed the page stays here, leaving the error dialog from SplashTask in
		// view.
		if (!this.invalid) {
			Logger.debug("will redirect to next activity");
			this.navigateNext();
		}

	}

}
