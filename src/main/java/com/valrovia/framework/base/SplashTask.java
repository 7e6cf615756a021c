/*
 * Background check run by SplashActivity. It rejects MIPS devices, then requires the bundled
 * readme.txt asset to contain a fixed marker and the subclass's loadLicense to return an empty
 * message. Any failure sets the activity's invalid flag and returns the message, which
 * onPostExecute shows in a dialog on the UI thread; success returns null.
 */
package com.valrovia.framework.base;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.util.AssetUtils;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.web.DeviceInfo;

class SplashTask extends AsyncTask<Void, Void, String> {

	final SplashActivity activity;

	public SplashTask(final SplashActivity splashActivity, SplashActivity host) {
		this.activity = splashActivity;
		this.host = host;
		Logger.debug("splash task starting");
	}

	private SplashActivity host;

	protected String checkApp(final Void... params) {
		Logger.debug("do something in background");
		String result;
		if (DeviceInfo.getCpuAbi().contains("mips")) {
			this.activity.invalid = true;
			result = "不支持MIPS架构的安卓设备！";
		} else {
			result = AssetUtils.readAsset(host, "readme.txt");
			if (TextUtils.isEmpty(result)) {
				// An empty or missing asset is replaced by a text that lacks the marker, so it
				// also fails the next test and this text is shown.
				result = "App is invalid";
			}
			if (!result.contains("1000000001")) {
				this.activity.invalid = true;
			} else {
				result = this.activity.loadLicense(this.host);
				if (!TextUtils.isEmpty(result)) {
					this.activity.invalid = true;
				} else {
					// null means the check passed; showResult only shows a dialog when invalid is
					// set.
					result = null;
				}
			}
		}
		return result;
	}

	protected void showResult(final String result) {
		Logger.debug("splash task finished: " + result);
		if (this.activity.invalid) {
			MessageDialogs.show(host, result, false);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return checkApp(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

}
