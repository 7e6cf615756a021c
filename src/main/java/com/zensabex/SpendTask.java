/*
 * Runs on a background thread. It posts the stored user query plus spend_point to the spend
 * address, then posts the manager's shared spend success or failure notifier according to the
 * result of request.
 */
package com.zensabex;

import android.content.Context;

/** Asks the service to take points from the user's balance; the answer goes to the spend listener. */
class SpendTask extends BalanceTask {
	final Context context;
	final int point;

	SpendTask(RemoteConfigManager mgr, Context ctx, int pointValue) {
		super(mgr);
		context = ctx;
		point = pointValue;
	}

	@Override
	public void run() {
		String body = manager.getStoredId(context) + "&" + AppConstants.spendPointKey + "=" + point;
		manager.handler.post(request(ApiUrls.spendUrl, body)
				? manager.spendSuccessNotifier : manager.spendFailureNotifier);
	}
}
