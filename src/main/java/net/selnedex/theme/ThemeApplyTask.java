/*
 * Copies the user's workspace folder into the target app's theme directories on a background
 * thread, then reports the outcome as a progress code that the UI thread turns into a dialog.
 * prepareTheme stops the target package and resolves both paths. copyMatchingThemes then replaces
 * each subdirectory whose path holds one of three markers with the workspace contents. The codes
 * are 1 for success, 2 or 5 for nothing updated, 4 for an unlistable root, and 3 with the
 * exception on failure. For roots under /data/, root shell chmod commands widen permissions before
 * file work and narrow them afterwards.
 */
package net.selnedex.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.ProcessUtils;
import com.valrovia.framework.util.ShellUtils;
import com.valrovia.framework.util.StorageUtils;

import java.io.File;

import net.selnedex.QqThemeHelper;
import net.selnedex.ZensaBex.R$string;

/**
 * QQ主题准备任务
 *
 */
public class ThemeApplyTask extends AsyncTask<Void, Object, Void> {
    /**
     * Package-private so the listener classes in this package can read it for toasts and app
     * launches.
     */
    Activity activity;

    private String workspaceDir;
    private ProgressDialog progressDialog;
    private boolean manual;

    public ThemeApplyTask(Activity activity) {
        this(activity, false);
    }

    /**
     * Shows the indeterminate, non-cancelable dialog as soon as the task is built, so the task
     * must be constructed on the UI thread. There is no onPostExecute: the dialog closes only when
     * a progress code arrives, and every branch of prepareTheme publishes one.
     */
    public ThemeApplyTask(Activity activity, boolean forceManual) {
        this.activity = activity;
        this.manual = forceManual;

        progressDialog = ProgressDialog.show(activity,
                null, activity.getResources().getString(R$string.qq_theme_using_wait), true, false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return prepareTheme(params);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        progressDialog.dismiss();
        // values[0] is a boxed Integer; going through toString and parseInt accepts any object
        // whose text is a number. Code 3 falls to default, so publishProgress(3, ex) shows the
        // error text followed by ": " and the exception.
        switch (Integer.parseInt(values[0].toString())) {
            case 1:
                // On success, confirming hands off to ViewEffectListener, which stops and
                // relaunches the target app.
                DialogUtils.confirm(activity,
                        activity.getString(R$string.qq_theme_using_ok),
                        "查看效果", "取消", new ViewEffectListener(this));
                break;
            // 2 comes from a missing or empty theme root and 5 from a root with no matching entry;
            // both offer to open the app without a force-stop.
            case 2:
            case 5:
                DialogUtils.confirm(activity,
                        activity.getResources().getString(R$string.qq_theme_using_unused),
                        "打开QQ", "取消", new OpenQqListener(this));

                break;
            // 4 is published when listFiles returned null on an existing root, which File does
            // when the path is not a directory or cannot be listed.
            case 4:
                MessageDialogs.show(activity,
                        activity.getResources().getString(R$string.qq_theme_using_no_permission));
                break;
            default:
                MessageDialogs.show(activity,
                        activity.getResources().getString(R$string.qq_theme_using_error) + ": " + values[1]);
                break;
        }
    }

    protected Void prepareTheme(Void... params) {
        // The target app is stopped first so it is not running while its theme folders are cleared
        // and rewritten.
        ProcessUtils.forceStop(activity, "com.tencent.mobileqq");

        // An empty result means no theme directory was found; this is checked below before any
        // file work.
        String themeRootDir = QqThemeHelper.getThemePath(activity);
        Logger.debug("theme using root dir path: " + themeRootDir);

        if (manual) {
            workspaceDir = StorageUtils.getAppDir(activity, "workspace");
        } else {
            workspaceDir = StorageUtils.getAppDir(activity, "workspace");
        }

        Logger.debug("theme material root dir path: " + workspaceDir);

        // unknown theme using directory
        if (themeRootDir.equals("")) {
            //// broadcast error information
            publishProgress(2);
        } else {
            try {
                // Any exception from the copy is reported as code 3, and the cache cleaner starts
                // only when the copy returns normally.
                copyMatchingThemes(workspaceDir, themeRootDir);

                // 后台清理 qbiz 缓存目录
                new QbizCacheCleaner(this).start();
            } catch (Exception ex) {
                Logger.error(ex);
                //// broadcast error information
                publishProgress(3, ex);
            }
            // This sits outside the try, so the write bit is taken back even when the copy failed.
            if (themeRootDir.startsWith("/data/")) {
                // Takes back the write that copyMatchingThemes gave every app; QQ still reads the copies.
                ShellUtils.execCommand("chmod -R o-w " + themeRootDir, true);
            }
        }

        return null;
    }

    /**
     * 把工作区内容复制到匹配的主题目录
     */
    private void copyMatchingThemes(String fromDir, String themeRootDir) {
        // Only roots under /data/ get the root-shell chmod, both here and after the copy; any
        // other root is used with the app's own permissions.
        boolean elevateRequired = themeRootDir.startsWith("/data/");
        if (elevateRequired) {
            // IMPORTANT: force the root view is accessible
            ShellUtils.execCommand("chmod -R 777 " + themeRootDir, true);
        }

        File rootDir = new File(themeRootDir);
        // A missing root or one with no entries gives code 2, and an unlistable root gives 4; each
        // branch publishes exactly one code.
        if (rootDir.exists()) {
            File[] subdirs = rootDir.listFiles();
            if (subdirs != null) {
                if (subdirs.length != 0) {
                    // set directories to be replaced
                    boolean needUpdating = false;
                    // Every matching entry is replaced, so several theme folders can receive the
                    // same workspace copy; needUpdating records whether at least one entry
                    // matched.
                    for (File file : subdirs) {
                        String path = PathUtils.normalizePath(file.getAbsolutePath());
                        Logger.debug("all theme using dir path: " + path);
                        // The whole absolute path is tested, so a marker that appears in the root
                        // part of the path would make every entry match.
                        if (path.contains("1103") || path.contains("1051") || path.contains("1052")) {
                            // The target is emptied before the copy so that files absent from the
                            // workspace do not remain in it.
                            PathUtils.clearDir(path);
                            PathUtils.copyDir(fromDir, path);
                            needUpdating = true;
                        }
                    }

                    // keep chmod the folder
                    if (needUpdating) {
                        // This second recursive chmod also covers the files copyDir has just
                        // created, which the first one ran before.
                        if (elevateRequired) {
                            // IMPORTANT: force the root view is accessible
                            ShellUtils.execCommand("chmod -R 777 " + themeRootDir, true);
                        }

                        //// broadcast successful information
                        publishProgress(1);
                    } else {
                        //// broadcast notice the user to open QQ
                        publishProgress(5);
                    }
                } else {
                    //// broadcast error information
                    publishProgress(2);
                }
            } else {
                //// broadcast error information
                publishProgress(4);
            }
        } else {
            //// broadcast error information
            publishProgress(2);
        }
    }
}
