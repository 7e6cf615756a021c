/*
 * Background thread that empties the app's theme cache directory, found through the owning
 * DealActivity's context, so the deletion runs off the calling thread.
 */
package net.selnedex.ZensaBex;

import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.ThemeDirs;

class CacheCleanThread extends Thread {

    final DealActivity activity;

    CacheCleanThread(DealActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        PathUtils.clearDir(ThemeDirs.getCacheDir(activity.activity));
    }
}
