/*
 * Runs when the user confirms the dialog shown after a workspace clean finishes. It shows a
 * restart notice, force-stops the target package and then launches that package's splash activity,
 * using the activity held by the WorkspaceCleanTask that created it.
 */
package net.selnedex.theme;

import com.valrovia.framework.ui.ToastHelper;
import com.valrovia.framework.ui.ActionCallback;
import com.valrovia.framework.util.ProcessUtils;
import com.valrovia.framework.util.UrlOpener;

import net.selnedex.ZensaBex.R$string;

class CleanDoneListener extends ActionCallback {
    final WorkspaceCleanTask task;

    CleanDoneListener(WorkspaceCleanTask workspaceCleanTask) {
        this.task = workspaceCleanTask;
    }

    @Override
    public void onConfirm() {
        ToastHelper.show(task.activity, task.activity.getResources().getString(R$string.qq_restart));
        // Stopping before launching means the splash activity opens in a new process instead of
        // resuming the one that was already running.
        ProcessUtils.forceStop(task.activity, "com.tencent.mobileqq");
        UrlOpener.openActivity(task.activity,
                "com.tencent.mobileqq",
                "com.tencent.mobileqq" + ".activity.SplashActivity");
    }
}
