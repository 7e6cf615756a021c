/*
 * Handles confirmation of the dialog ThemeApplyTask shows when the theme root is missing or empty,
 * or when no entry matched. It shows a restart notice and launches the target package's splash
 * activity without stopping the app first.
 */
package net.selnedex.theme;

import com.valrovia.framework.ui.ToastHelper;
import com.valrovia.framework.ui.ActionCallback;
import com.valrovia.framework.util.UrlOpener;

import net.selnedex.ZensaBex.R$string;

class OpenQqListener extends ActionCallback {
    final ThemeApplyTask task;

    OpenQqListener(ThemeApplyTask themeApplyTask) {
        this.task = themeApplyTask;
    }

    @Override
    public void onConfirm() {
        ToastHelper.show(task.activity, task.activity.getString(R$string.qq_restart));
        UrlOpener.openActivity(task.activity,
                "com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.SplashActivity");
    }
}
