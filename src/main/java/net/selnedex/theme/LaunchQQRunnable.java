/*
 * Performs the same force-stop-then-open steps as LaunchQQAfterProcessRunnable, but reaches the
 * activity through a SplashSaveCallback and its task.
 */
package net.selnedex.theme;

import com.valrovia.framework.util.ProcessUtils;
import com.valrovia.framework.util.UrlOpener;

class LaunchQQRunnable implements Runnable {

    /**
     * Only read for its task's activity.
     */
    final SplashSaveCallback callback;

    LaunchQQRunnable(SplashSaveCallback splashSaveCallback)
    {
        callback = splashSaveCallback;
    }

    @Override
    public void run()
    {
        ProcessUtils.forceStop(callback.task.activity, "com.tencent.mobileqq");
        UrlOpener.openActivity(callback.task.activity, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
    }
}
