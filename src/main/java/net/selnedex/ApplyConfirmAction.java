/*
 * When the user confirms, starts an ad, then unzips the theme at themePath with ThemeUnzipTask;
 * that task's listener then runs ThemeApplyTask. Any exception raised on the way is shown as a
 * toast with the exception's text instead of propagating.
 */
package net.selnedex;

import android.app.Activity;

import com.bpkg.m.MyMediaManager;
import com.valrovia.framework.dialog.ActionCallback;
import com.valrovia.framework.ui.ToastUtils;

import net.selnedex.theme.ThemeUnzipTask;

final class ApplyConfirmAction extends ActionCallback {
	final Activity activity;
	final boolean isZip;
	final String themePath;
	
	ApplyConfirmAction(Activity act, boolean zip, String path) {
		activity = act;
		isZip = zip;
		themePath = path;
	}
	
	@Override
	public void onConfirm() {
		try {
			MyMediaManager.startAd(activity, 0, "", "default", true);
			
			ThemeUnzipTask unzip = new ThemeUnzipTask(activity, isZip);
			unzip.setListener(new ApplyUnzippedListener(this));
			unzip.execute(themePath);
		} catch (Exception ex) {
			ToastUtils.show(activity, "" + ex.toString());
		}
	}
}
