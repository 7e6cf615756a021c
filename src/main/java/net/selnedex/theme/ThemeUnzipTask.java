/*
 * Unpacks a theme archive into the app's workspace folder off the UI thread and reports that
 * folder to an optional ThemeUnzipListener. unzipTheme checks that the file exists and is a theme
 * package, clears the workspace and unzips into it. It then moves drawable-hdpi into
 * drawable-xhdpi and copies bundled asset folders on top. It returns null on success or a message
 * otherwise. onUnzipped dismisses the non-cancelable dialog, then passes the path to the listener
 * or shows the message.
 */
package net.selnedex.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.util.AssetUtils;
import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.StorageUtils;
import com.valrovia.framework.util.ZipUtils;
import com.valrovia.framework.web.DeviceInfo;
import com.valrovia.framework.web.ScreenSize;

import net.selnedex.QqThemeHelper;
import net.selnedex.ZensaBex.R$string;

public class ThemeUnzipTask extends AsyncTask<String, Integer, String> {

    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * True deletes the whole workspace first; false deletes only the ldpi, mdpi and xxhdpi
     * folders, so older files in other folders stay and mix with the new archive.
     */
    private boolean replaceAll = false;
    private ThemeUnzipListener listener;
    /**
     * Set in unzipTheme and read in onUnzipped; it stays null when a check fails, but then the
     * listener is not called.
     */
    private String path;

    public ThemeUnzipTask(Activity activity) {
    	this(activity, false);
    }

    public ThemeUnzipTask(Activity activity, boolean replaceAll) {
        this.activity = activity;
        this.replaceAll = replaceAll;
        progressDialog = ProgressDialog.show(this.activity, null, activity.getResources().getString(R$string.qq_theme_using_unzip), true, false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected String doInBackground(String... params) {
        return unzipTheme(params);
    }

    @Override
    protected void onPostExecute(String errorMessage) {
        onUnzipped(errorMessage);
    }

    /**
     * Paths are built by appending folder names to getAppDir's result, so that result must end
     * with a separator.
     */
    protected String unzipTheme(String... params) {
        String file = params[0];
        String errorMessage = null;

        if (!PathUtils.exists(file)) {
        	errorMessage = "出错了，主题文件不存在！";
        } else if (!QqThemeHelper.isThemePackage(file)) {
        	errorMessage = "出错了，主题文件格式无效！";
        } else {
            if (replaceAll) {
                path = StorageUtils.getAppDir(activity, "workspace");
                PathUtils.delete(path + "");
            } else {
                path = StorageUtils.getAppDir(activity, "workspace");
                PathUtils.delete(path + "drawable-ldpi");
                PathUtils.delete(path + "drawable-mdpi");
                PathUtils.delete(path + "drawable-xxhdpi");
            }

            // Deletion has already run, so a failed unzip leaves the workspace partly or wholly
            // cleared.
            if (!ZipUtils.unzipPath(file, path)) {
            	errorMessage = "解压失败：" + file;
            } else {
            	// 把hdpi的内容放到xhdpi，再删除hdpi
                PathUtils.copyDir(path + "drawable-hdpi", path + "drawable-xhdpi");
                PathUtils.delete(path + "drawable-hdpi");

                // 低、中、高密度屏幕单独补上hdpi的内容
                ScreenSize size = DeviceInfo.getInstance(activity).getScreenSize();
                // Example: on an M screen drawable-hdpi is refilled from assets; on other sizes it
                // stays deleted.
                if (size.equals(ScreenSize.L) || size.equals(ScreenSize.M) || size.equals(ScreenSize.H)) {
                	AssetUtils.copyAssetsDir(activity, "drawable-hdpi", path + "drawable-hdpi");
                }
                AssetUtils.copyAssetsDir(activity, "drawable", path + "drawable");
                AssetUtils.copyAssetsDir(activity, "drawable-xhdpi", path + "drawable-xhdpi");
            }
        }
        return errorMessage;
    }

    protected void onUnzipped(String errorMessage) {
        progressDialog.dismiss();
        if (errorMessage == null) {
        	if (listener != null) {
        		listener.onUnzipped(path);
        	}
        } else {
            MessageDialogs.show(activity, errorMessage);
        }
    }

    public void setListener(ThemeUnzipListener listener) {
        this.listener = listener;
    }

}
