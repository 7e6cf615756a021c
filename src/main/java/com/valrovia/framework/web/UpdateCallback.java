/*
 * Handles the HTTP reply from UpdateChecker's version query. onStart shows a progress dialog and
 * computes the APK save path on the owning checker; the success and failure handlers dismiss that
 * dialog, so onStart must run first. A successful reply is parsed as UpdateInfo JSON and compared
 * with the installed version code.
 */
package com.valrovia.framework.web;

import android.app.ProgressDialog;

import com.valrovia.framework.bean.UpdateInfo;
import com.valrovia.framework.http.callback.HttpCallback;
import com.valrovia.framework.http.RequestParams;
import com.valrovia.framework.json.JsonParser;
import com.valrovia.framework.ui.AlertHelper;
import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.StorageUtils;

/**
 * Describe Async Callback for UpdateChecker
 */
class UpdateCallback extends HttpCallback {
	final UpdateChecker owner;
	private ProgressDialog progressDialog;
	/**
	 * False when the download directory could not be resolved; in that case no update is offered.
	 */
	private boolean apkReady;

	UpdateCallback(UpdateChecker owner) {
		this.owner = owner;
	}

	/**
	 * show a progress dialog and prepare the apk save path
	 */
	@Override
	public void onStart(RequestParams params) {
		progressDialog = DialogUtils.showProgress(owner.context, "正在检查是否有新版本……");
		try {
			// For example, the download directory plus "Demo v1.2.apk", built from
			// AppInfo.toString.
			owner.apkPath = StorageUtils.getDownloadDir(owner.context) + AppInfo.getInstance(owner.context).toString() + ".apk";
			apkReady = true;
		} catch (Exception e) {
			Logger.error(e);
			apkReady = false;
		}
	}

	/**
	 * process result
	 */
	@Override
	public void onSuccess(Object content) {
		handleResponse((String) content);
	}
	public void handleResponse(String content) {
		progressDialog.dismiss();
		if (!apkReady) {
			AlertHelper.show(owner.context, "下载的文件无法存储，请检查SD卡是否正常！");
		} else {
			final UpdateInfo info = (UpdateInfo) JsonParser.parse(content, UpdateInfo.class);
			int current = (new AppInfo(owner.context)).getVersionCode();
			// With installed code 3, a reply code of 4 offers the download, while 3 or lower shows
			// the current version name instead.
			if (info.getVersionCode() > current) {
				DialogUtils.confirm(
						owner.context,
						info.getDescription(),
						"马上下载",
						"以后再说",
						new DownloadConfirmAction(this,info)
				);
			} else {
				AlertHelper.show(owner.context, "当前已是最新版本：" + AppInfo.getInstance(owner.context).getVersionName());
			}
		}
	}

	/**
	 * process error
	 */
	@Override
	public void onFailure(Throwable error, int code, String body) {
		progressDialog.dismiss();
		AlertHelper.show(owner.context, "出错了：" + body);
	}

}
