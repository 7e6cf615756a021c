package net.selnedex.theme;

import com.valrovia.framework.util.ProcessUtils;
import com.valrovia.framework.util.UrlOpener;

class LaunchQQAfterProcessRunnable implements Runnable {

    final ImageProcessCallback task;

    LaunchQQAfterProcessRunnable(ImageProcessCallback callback) {
        task = callback;
    }

    @Override
    public void run() {
        // Killing the process first makes the launch start a fresh process rather than resuming
        // the running one.
        ProcessUtils.forceStop(task.task.activity, "com.tencent.mobileqq");
        UrlOpener.openActivity(task.task.activity, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
    }

}
