package com.zensabex;

/** Sends the signed give-points query to the service; the answer goes to the give-points listener. */
class GmAmountTask extends BalanceTask {
	final String query;

	GmAmountTask(RemoteConfigManager mgr, String signedQuery) {
		super(mgr);
		query = signedQuery;
	}

	@Override
	public void run() {
		manager.handler.post(request(ApiUrls.urlHostAd, query)
				? manager.gmSuccessNotifier : manager.gmFailureNotifier);
	}
}
