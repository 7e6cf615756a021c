/*
 * Force-stops the external app named by the package string, then opens its SplashActivity,
 * reaching the activity through callback.task.
 */
package net.selnedex.theme;

import com.valrovia.framework.util.ProcessUtils;
import com.valrovia.framework.util.UrlOpener;

class LaunchQQAfterProcessRunnable implements Runnable {

    final ImageProcessCallback callback;

    LaunchQQAfterProcessRunnable(ImageProcessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ProcessUtils.forceStop(callback.task.activity, "com.tencent.mobileqq");
        // ImageProcessCallback posts this runnable to the UI thread with runOnUiThread.
        UrlOpener.openActivity(callback.task.activity, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
    }

}
