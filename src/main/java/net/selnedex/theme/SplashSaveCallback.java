/*
 * Callback for the success prompt of SplashSaveTask. It uses the task's activity both for the
 * toast text and to post a LaunchQQRunnable, which receives this callback, to the UI thread.
 */
package net.selnedex.theme;

import com.valrovia.framework.ui.DialogCallback;
import com.valrovia.framework.ui.ToastUtils;

import net.selnedex.ZensaBex.R$string;

/**
 * On confirm it shows a tip, then restarts the target app on the UI thread.
 */
class SplashSaveCallback extends DialogCallback {

	final SplashSaveTask task;

	SplashSaveCallback(SplashSaveTask splashSaveTask) {
		task = splashSaveTask;
	}

	@Override
	public void onConfirm() {
        ToastUtils.show(task.activity, task.activity.getResources().getString(R$string.qq_restart));
        task.activity.runOnUiThread(new LaunchQQRunnable(this));
	}

}
