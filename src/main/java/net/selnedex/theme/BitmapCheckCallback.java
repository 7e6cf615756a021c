package net.selnedex.theme;

import com.valrovia.framework.ui.DialogCallback;
import com.valrovia.framework.ui.ToastUtils;

import net.selnedex.ZensaBex.R$string;

/**
 * On confirm it shows a tip, then restarts the target app on the UI thread.
 */
class BitmapCheckCallback extends DialogCallback {

	final BitmapCheckTask task;

	BitmapCheckCallback(BitmapCheckTask bitmapCheckTask) {
		task = bitmapCheckTask;
	}

	@Override
	public void onConfirm() {
        ToastUtils.show(task.activity, task.activity.getResources().getString(R$string.qq_restart));
        task.activity.runOnUiThread(new LaunchQQRunnable(this));
	}

}
