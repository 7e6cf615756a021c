/*
 * Runs on a background thread. The boolean from request is dropped, so a failed refresh only
 * leaves its status in manager.status.
 */
package com.zensabex;

import android.content.Context;

/** Refreshes the stored balance and currency from the service, without telling a listener. */
class AccountInfoTask extends BalanceTask {
	final Context context;

	AccountInfoTask(RemoteConfigManager mgr, Context ctx) {
		super(mgr);
		context = ctx;
	}

	@Override
	public void run() {
		request(ApiUrls.balanceUrl, manager.getStoredId(context));
	}
}
