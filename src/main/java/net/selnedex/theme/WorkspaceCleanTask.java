/*
 * Deletes everything inside the target app's theme root on a background thread, showing the name
 * of each removed entry in a progress dialog. It ends with a dialog whose confirmation restarts
 * the app through CleanDoneListener. cleanWorkspace resolves the root and, under /data/, opens the
 * root's permissions with a root shell. It then walks the root with deleteRecursively, whose
 * published names updateMessage appends to the wait text.
 */
package net.selnedex.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.ShellUtils;

import java.io.File;

import net.selnedex.QqThemeHelper;
import net.selnedex.ZensaBex.R$string;

/**
 * 清理主题目录任务，耗时很长，需要异步
 */
public class WorkspaceCleanTask extends AsyncTask<Void, String, Void> {
    /**
     * Package-private so CleanDoneListener can reach it.
     */
    Activity activity;

    private ProgressDialog progressDialog;

    public WorkspaceCleanTask(Activity activity) {
        this.activity = activity;

        this.progressDialog = ProgressDialog.show(activity,
                null, activity.getResources().getString(R$string.qq_theme_using_delete_wait), true, true);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return cleanWorkspace(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onCleanFinished(result);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateMessage(values);
    }

    protected void updateMessage(String... values) {
        // Each call replaces the whole message with the wait text plus the latest name, so only
        // one name shows at a time.
        progressDialog.setMessage(activity.getResources().getString(R$string.qq_theme_using_delete_wait)
                + values[0]);
    }

    protected void onCleanFinished(Void result) {
        progressDialog.dismiss();

        DialogUtils.alert(activity,
                activity.getString(R$string.qq_theme_using_delete_finish),
                new CleanDoneListener(this));
    }

    protected Void cleanWorkspace(Void... params) {
        String themeRootDir = QqThemeHelper.getThemePath(activity);
        Logger.debug("theme using root dir path: " + themeRootDir);

        // An empty root path skips all deletion, but onPostExecute still shows the finished
        // dialog.
        if (!themeRootDir.equals("")) {
            // Unlike ThemeApplyTask, this chmod is not recursive, so it changes only the root
            // itself.
            if (themeRootDir.startsWith("/data/")) {
                // IMPORTANT: force the root view is accessible before file operating
                ShellUtils.execCommand("chmod 777 " + themeRootDir, true);
            }

            // The root directory itself is kept: deleteRecursively removes only what it contains.
            deleteRecursively(new File(themeRootDir));
            if (themeRootDir.startsWith("/data/")) {
                // Takes back the write that the delete needed.
                ShellUtils.execCommand("chmod o-w " + themeRootDir, true);
            }
        }

        return null;
    }

    private void deleteRecursively(File entry) {
        if (entry.isFile()) {
            entry.delete();
            publishProgress(entry.getName());
        } else {
            File[] children = entry.listFiles();
            // A null listing (not a directory, or unreadable) or an empty one ends this branch
            // without publishing.
            if (children == null || children.length == 0) {
                return;
            }

            for (File file : children) {
                deleteRecursively(file);

                // The child is deleted again after recursing, which removes a directory once its
                // contents are gone. As a result, a file's name is published twice: once inside
                // the call and once here.
                file.delete();
                publishProgress(file.getName());
            }
        }
    }
}
