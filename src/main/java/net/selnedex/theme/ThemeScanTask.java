/*
 * Scans one folder, chosen by a string key, for local theme files off the UI thread and reports
 * them as ThemeInfo items to an optional ThemeScanListener. The progress dialog can be cancelled
 * with the back key but not by an outside touch. onPreExecute calls onEmpty. scanDirectory maps
 * the key to a folder and an extension filter, and collectThemes appends each accepted file to
 * themes. onScanned dismisses the dialog and hands over the list or calls onEmpty. setListener
 * must run before execute for the first onEmpty to arrive.
 */
package net.selnedex.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.valrovia.framework.file.filter.ExtensionFilter;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;

import net.selnedex.QqThemeHelper;
import net.selnedex.model.ThemeInfo;

public class ThemeScanTask extends AsyncTask<String, Integer, Void> {

    private Activity activity;
    private ProgressDialog progressDialog;
    private ThemeScanListener listener;
    /**
     * Written only by collectThemes on the worker thread and passed as-is to onThemesFound; an
     * AsyncTask runs once, so the list never needs clearing.
     */
    private ArrayList themes = new ArrayList();

    public ThemeScanTask(Activity activity) {
        this.activity = activity;
        progressDialog = ProgressDialog.show(this.activity, null, "扫描中，请稍候……", true, true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

	@Override
	protected void onPreExecute() {
        if (listener != null) {
        	listener.onEmpty();
        }
	}

    @Override
    protected Void doInBackground(String... params) {
        return scanDirectory(params);
    }

    @Override
    protected void onPostExecute(Void param) {
        onScanned(param);
    }

    protected Void scanDirectory(String... params) {
        // Keys "0" and "4" to "7" read app folders, "1" reads the custom folder, and "2" and "3"
        // read folders under the external root. Any other key scans nothing, so the listener gets
        // onEmpty. An empty argument array throws.
        String key = params[0];

        if (key.equals("0")) {
        	String dir = StorageUtils.getAppDir(activity, "package");
            Logger.debug("qq theme package download: " + dir);
            collectThemes(PathUtils.filterFiles(dir, new ExtensionFilter(".qqtheme")));
        } else if (key.equals("4")) {
        	String dir = StorageUtils.getAppDir(activity, "background");
        	Logger.debug("qq theme background download: " + dir);
        	collectThemes(PathUtils.filterFiles(dir, new ExtensionFilter(".qqbg")));
        } else if (key.equals("5")) {
        	String dir = StorageUtils.getAppDir(activity, "tabicon");
        	Logger.debug("qq theme tabicon download: " + dir);
        	collectThemes(PathUtils.filterFiles(dir, new ExtensionFilter(".qqtab")));
        } else if (key.equals("6")) {
        	String dir = StorageUtils.getAppDir(activity, "bubble");
        	Logger.debug("qq theme bubble download: " + dir);
        	collectThemes(PathUtils.filterFiles(dir, new ExtensionFilter(".qqbubble")));
        } else if (key.equals("7")) {
        	String dir = StorageUtils.getAppDir(activity, "color");
        	Logger.debug("qq theme color download: " + dir);
        	collectThemes(PathUtils.filterFiles(dir, new ExtensionFilter(".qqcolor")));
        } else if (key.equals("1")) {
            String dir = StorageUtils.getAppDir(activity, "custom");
            Logger.debug("qq theme package custom: " + dir);
            collectThemes(PathUtils.filterFiles(dir, new ExtensionFilter(".qqtheme")));
        } else if (key.equals("2")) {
            // The external root is joined without a separator, so it must end with one.
            String dir = StorageUtils.getExternalRoot(activity) + "tencent/QQfile_recv/";
            Logger.debug("qq receive: " + dir);
            // Only key "2" accepts several extensions; each candidate still has to pass
            // isThemePackage.
            collectThemes(PathUtils.filterFiles(dir, new ExtensionFilter(new String[]{".zip", ".qth", ".qqtheme"})));
        } else if (key.equals("3")) {
            String dir = StorageUtils.getExternalRoot(activity) + "tencent/mobileqq/theme_pkg/QQThemePkg/pkg/";
            Logger.debug("tencent official: " + dir);
            collectThemes(PathUtils.filterFiles(dir, new ExtensionFilter(".zip")));
        }
        return null;
    }

    private void collectThemes(File[] files) {
        // A missing directory gives null and adds nothing. The displayName is the file name, packageSize
        // the size in bytes, and packageLocation the absolute path.
        if (files != null) {
            for (File f : files) {
                // The extension filter only narrows candidates, and this check decides which files
                // are kept. themeId, price, previewUrl and publishDate stay unset on these local
                // items.
                if (QqThemeHelper.isThemePackage(f.getAbsolutePath())) {
                    ThemeInfo item = new ThemeInfo();
                    item.setDisplayName(f.getName());
                    item.setPackageSize(f.length());
                    item.setPackageLocation(f.getAbsolutePath());
                    themes.add(item);
                }
            }
        }
    }

    /**
     * param is always null because scanDirectory returns null; the result travels in themes.
     */
    protected void onScanned(Void param) {
    	progressDialog.dismiss();
        if (listener != null) {
        	// Example: key "5" with two .qqtab files, of which one passes isThemePackage, gives a
        	// one-item list; if neither passes, onEmpty is called a second time.
        	if (themes.size() > 0) {
        		listener.onThemesFound(themes);
        	} else {
        		listener.onEmpty();
        	}
        }
    }

    public void setListener(ThemeScanListener listener) {
        this.listener = listener;
    }

}
