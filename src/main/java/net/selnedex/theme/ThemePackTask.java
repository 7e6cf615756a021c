/*
 * Zips the entries of the workspace folder into a .qqtheme file in the custom folder on a
 * background thread. On the UI thread it then closes the progress dialog and either applies the
 * new file through QqThemeHelper or shows a failure message. The file name comes from the first
 * parameter, with a random or time-based fallback.
 */
package net.selnedex.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.valrovia.framework.ui.ToastHelper;
import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.util.ConvertUtils;
import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.RandomUtils;
import com.valrovia.framework.util.StorageUtils;
import com.valrovia.framework.util.ZipUtils;

import java.io.File;
import java.util.Arrays;

import net.selnedex.QqThemeHelper;

public class ThemePackTask extends AsyncTask<String, Integer, String> {
    private Activity activity;
    private ProgressDialog progressDialog;

    public ThemePackTask(Activity activity) {
        this.activity = activity;

        // The dialog can be cancelled with back but not by an outside touch; onPackFinished
        // dismisses it again when packing ends.
        this.progressDialog = ProgressDialog.show(activity, null, "正在将自定义的主题保存为主题包，请稍候……", true, true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setOwnerActivity(activity);
    }

    @Override
    protected String doInBackground(String[] params) {
        return packTheme(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onPackFinished(result);
    }

    protected String packTheme(String[] params) {
        // With no parameters the name is the prefix plus a number from randomInt(100, 999). A
        // blank first parameter such as "  " is replaced by the current time in yyyyMMddHHmmss
        // form.
        String themeName = params.length == 0 ? "自定义主题_" + RandomUtils.randomInt(100, 999) : params[0];
        if (themeName.trim().equals("")) {
            themeName = ConvertUtils.formatCurrentTime("yyyyMMddHHmmss");
        }

        File[] workspaceFiles = PathUtils.listFiles(
                StorageUtils.getAppDir(activity, "workspace"));
        // The path is built by plain concatenation, so this relies on getAppDir returning a path
        // that ends with a separator.
        String zipFilePath = StorageUtils.getAppDir(activity, "custom")
                + themeName + ".qqtheme";

        // A false result from zipFiles becomes null, which onPackFinished treats as failure;
        // otherwise the zip path is returned so it can be applied.
        return !ZipUtils.zipFiles(Arrays.asList(workspaceFiles), new File(zipFilePath)) ? null : zipFilePath;
    }

    protected void onPackFinished(String result) {
        progressDialog.dismiss();

        if (result != null) {
            ToastHelper.show(activity, "主题包已经生成！");
            QqThemeHelper.applyThemeFile(activity, result);
        } else {
            MessageDialogs.show(activity, "主题包生成失败！");
        }
    }
}
