/*
 * ThemeApplyTask starts this thread once copyMatchingThemes returns without throwing. It empties a
 * fixed cache folder under the external storage root; nothing waits for it or reads its result.
 */
package net.selnedex.theme;

import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.StorageUtils;

class QbizCacheCleaner extends Thread {
    final ThemeApplyTask task;

    QbizCacheCleaner(ThemeApplyTask themeApplyTask) {
        this.task = themeApplyTask;
    }

    @Override
    public void run() {
        PathUtils.clearDir(StorageUtils.getExternalRoot(task.activity) + "tencent/MobileQQ/qbiz/");
    }
}
