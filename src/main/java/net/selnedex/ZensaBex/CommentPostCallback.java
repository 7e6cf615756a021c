/*
 * Reports the outcome of posting a comment. The progress dialog shown in onStart is dismissed on
 * success or failure, and a toast tells whether the server's result field was 1. The detail screen
 * then reloads collect state, download count and comments.
 */
package net.selnedex.ZensaBex;

import android.app.ProgressDialog;

import com.valrovia.framework.http.callback.JsonCallback;
import com.valrovia.framework.http.RequestParams;
import com.valrovia.framework.json.JsonException;
import com.valrovia.framework.json.JsonObject;
import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.ui.Toasts;

class CommentPostCallback extends JsonCallback<JsonObject> {
	/**
	 * Assigned only in onStart, so onSuccess and onFailure rely on onStart having run first.
	 */
	ProgressDialog progressDialog;
	final ThemeDetailActivity activity;

	CommentPostCallback (ThemeDetailActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public void onStart(RequestParams requestParams) {
		progressDialog = DialogUtils.showProgress(activity.activity, "正在发表评论，请稍候……");
	}
	
	@Override
	public void onSuccess(JsonObject result) {
		progressDialog.dismiss();
		try {
			if (result.getInt("result") == 1) {
				Toasts.show(activity.activity, "发表评论成功！");
			} else {
				Toasts.show(activity.activity, "发表评论失败！");
			}
		} catch (JsonException e) {
			e.printStackTrace();
		}
		
		// These reloads run even when reading result throws, so the screen refreshes after every
		// successful response.
		activity.loadCollectState();
		activity.loadDownloadCount();
		activity.loadComments();
	}
	
	@Override
	public void onFailure(Throwable e, int statusCode, String responseMsg) {
		progressDialog.dismiss();
		MessageDialogs.show(activity.activity, "出错啦：" + responseMsg);
	}
	
}
