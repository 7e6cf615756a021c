/*
 * ViewEffectListener posts this to the UI thread. It force-stops the target package and then opens
 * its splash activity, reaching the activity through the listener's ThemeApplyTask.
 */
package net.selnedex.theme;

import com.valrovia.framework.util.ProcessUtils;
import com.valrovia.framework.util.UrlOpener;

class OpenQqRunnable implements Runnable {
    final ViewEffectListener listener;

    OpenQqRunnable(ViewEffectListener viewEffectListener) {
        this.listener = viewEffectListener;
    }

    @Override
    public void run() {
        ProcessUtils.forceStop(listener.task.activity, "com.tencent.mobileqq");

        UrlOpener.openActivity(listener.task.activity, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
    }
}
