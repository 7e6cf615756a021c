/*
 * Tracks an upload request with a progress dialog. Whether the upload succeeds or fails, it
 * dismisses the dialog, deletes the local upload path and shows the server's reply or error
 * message.
 */
package net.selnedex.ZensaBex;

import android.app.ProgressDialog;

import com.valrovia.framework.http.callback.HttpCallback;
import com.valrovia.framework.http.RequestParams;
import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.util.AppPaths;
import com.valrovia.framework.util.PathUtils;

class UploadCallback extends HttpCallback<String> {
	final UploadActivity activity;
	/**
	 * Set in onStart; both outcome methods dismiss it, so they depend on onStart running first.
	 */
	ProgressDialog progressDialog;
	
	UploadCallback (UploadActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public void onStart(RequestParams requestParams) {
		progressDialog = DialogUtils.showProgress(activity.activity, "正在上传，请耐心等待……", false);
	}
	
	@Override
	public void onSuccess(String result) {
		progressDialog.dismiss();
		// Deleting here and again in onFailure means the upload file is removed whatever the
		// result.
		PathUtils.delete(AppPaths.getUploadPath(activity.activity));
		MessageDialogs.show(activity.activity, result);
	}
	
	@Override
	public void onFailure(Throwable e, int statusCode, String responseMsg) {
		progressDialog.dismiss();
		PathUtils.delete(AppPaths.getUploadPath(activity.activity));
		MessageDialogs.show(activity.activity, responseMsg);
	}
	
}
