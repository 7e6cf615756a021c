/*
 * Starts an asynchronous update check: check first tests the network, then the private constructor
 * fires a GET whose UpdateCallback keeps this instance as its owner. The context, apkPath and
 * client fields are shared with UpdateCallback and DownloadConfirmAction.
 */
package com.valrovia.framework.web;

import android.content.Context;

import com.valrovia.framework.http.HttpClient;
import com.valrovia.framework.ui.AlertHelper;
import com.valrovia.framework.util.NetworkUtils;

/**
 * check the newest version of the app and offer to download it
 *
 */
public class UpdateChecker {
	Context context;
	String apkPath;
	HttpClient client;

	/**
	 * Always throws; instances come only from check.
	 */
	private UpdateChecker() {
		throw new IllegalAccessError("forbidden create instance");
	}

	private UpdateChecker(Context context, String url) {
		this.context = context;
		client = HttpClient.getInstance();
		client.get(url, new UpdateCallback(this));
	}

	/**
	 * execute <code>Async</code> to check newest version app
	 *
	 * @param context context of application
	 * @param url     url to get newest version json info
	 */
	public static void check(Context context, String url) {
		if (!NetworkUtils.isAvailable(context)) {
			AlertHelper.show(context,"网络不可用，请稍候再试！");
		} else
			new UpdateChecker(context, url);
	}


}
