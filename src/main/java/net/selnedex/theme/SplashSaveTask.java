/*
 * Wraps QqThemeHelper.saveFlashLogo in an AsyncTask. The constructor shows a blocking progress
 * dialog, so it belongs on the UI thread. doInBackground passes the bitmaps to processBitmap, and
 * onPostExecute hands the Boolean result to showResult. showResult closes the dialog and then
 * shows either a confirm backed by SplashSaveCallback or an error message.
 */
package net.selnedex.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.ui.MessageDialogs;

import net.selnedex.QqThemeHelper;
import net.selnedex.ZensaBex.R$string;

/**
 * Saves the first bitmap as the flash logo off the UI thread, then offers to restart the target
 * app to view it.
 */
public class SplashSaveTask extends AsyncTask<Bitmap, Integer, Boolean> {

    /**
     * Package-private so that SplashSaveCallback can reach the activity.
     */
    Activity activity;
    private ProgressDialog progressDialog;

	public SplashSaveTask(Activity activity) {
		this.activity = activity;
		// Not cancelable, so the dialog stays up until showResult dismisses it.
		progressDialog = ProgressDialog.show(this.activity, null, "启动图片处理中，请稍候……", true, false);
        progressDialog.setCanceledOnTouchOutside(false);
	}

    @Override
    protected Boolean doInBackground(Bitmap... params) {
        return processBitmap(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        showResult(success);
    }

    /**
     * Only the first bitmap is used. An empty argument list throws.
     */
    protected Boolean processBitmap(Bitmap... bitmaps) {
    	return QqThemeHelper.saveFlashLogo(bitmaps[0]);
    }

    protected void showResult(Boolean success) {
    	// The progress dialog is dismissed before either outcome, so the result dialog never sits
    	// under it.
    	progressDialog.dismiss();
    	if (success) {
    		// The two extra strings label the confirm and cancel buttons; confirm leads to
    		// SplashSaveCallback.onConfirm.
    		DialogUtils.confirm(activity, activity.getString(R$string.qq_splash_using_ok), "查看效果", "取消", new SplashSaveCallback(this));
    	} else {
            MessageDialogs.show(activity, activity.getResources().getString(R$string.qq_splash_using_error));
    	}
    }

}
