/*
 * Handles confirmation of ThemeApplyTask's success dialog. It shows a restart notice, then posts
 * an OpenQqRunnable to the UI thread, which stops and relaunches the target app.
 */
package net.selnedex.theme;

import com.valrovia.framework.ui.ToastHelper;
import com.valrovia.framework.ui.ActionCallback;

import net.selnedex.ZensaBex.R$string;

class ViewEffectListener extends ActionCallback {
    final ThemeApplyTask task;

    ViewEffectListener(ThemeApplyTask themeApplyTask) {
        this.task = themeApplyTask;
    }

    @Override
    public void onConfirm() {
        ToastHelper.show(task.activity, task.activity.getResources().getString(R$string.qq_restart));
        task.activity.runOnUiThread(new OpenQqRunnable(this));
    }
}
