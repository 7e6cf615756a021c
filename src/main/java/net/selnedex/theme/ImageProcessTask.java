/*
 * Applies a bitmap as a background image off the UI thread and reports the outcome. The
 * constructor shows a non-cancelable progress dialog, and doInBackground hands the first bitmap to
 * QqThemeHelper.applyBackgroundImage. onPostExecute dismisses the dialog, then either shows a
 * confirm dialog whose confirm button goes to ImageProcessCallback or shows an error message.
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

public class ImageProcessTask extends AsyncTask<Bitmap, Integer, Boolean> {

    /**
     * Package-private so ImageProcessCallback and LaunchQQAfterProcessRunnable can reach it
     * through task.
     */
    Activity activity;
    private ProgressDialog progressDialog;

	public ImageProcessTask(Activity activity) {
		this.activity = activity;
		progressDialog = ProgressDialog.show(this.activity, null, "图片加工处理中，请稍候……", true, false);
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

    protected Boolean processBitmap(Bitmap... bitmaps) {
    	return QqThemeHelper.applyBackgroundImage(activity, bitmaps[0]);
    }

    protected void showResult(Boolean success) {
    	progressDialog.dismiss();
    	if (success) {
    		DialogUtils.confirm(activity, activity.getString(R$string.qq_left_slide_using_ok), "查看效果", "继续DIY", new ImageProcessCallback(this));
    	} else {
            MessageDialogs.show(activity, activity.getResources().getString(R$string.qq_left_slide_using_error));
    	}
    }

}
