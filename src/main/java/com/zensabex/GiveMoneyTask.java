/*
 * Posts the already-signed query unchanged; the result of request picks which of the manager's
 * shared give notifiers runs on the main thread.
 */
package com.zensabex;

/** Sends the signed give-points query to the service; the answer goes to the give-points listener. */
class GiveMoneyTask extends BalanceTask {
	final String query;

	GiveMoneyTask(RemoteConfigManager mgr, String signedQuery) {
		super(mgr);
		query = signedQuery;
	}

	@Override
	public void run() {
		manager.handler.post(request(ApiUrls.giveUrl, query)
				? manager.giveSuccessNotifier : manager.giveFailureNotifier);
	}
}
