/*
 * Runs on a background thread. It builds the form body and posts it, then hands the reply and its
 * status to a Runnable on the manager's handler, so the listener is called on the main thread.
 */
package com.zensabex;

import android.content.Context;

/** Fetches the service's offer list for the user; the answer goes to the listener on the main thread. */
class OfferRequestTask implements Runnable {
	final RemoteConfigManager manager;
	final Context context;
	final String currency;
	final String params;
	final OfferListListener listener;

	OfferRequestTask(RemoteConfigManager mgr, Context ctx, String currencyName, String urlParams,
			OfferListListener offerListListener) {
		manager = mgr;
		context = ctx;
		currency = currencyName;
		params = urlParams;
		listener = offerListListener;
	}

	@Override
	public void run() {
		// Body order: the stored user query, the device id, the URL-encoded currency, then the
		// caller's params appended exactly as given, with no encoding here.
		String body = manager.getStoredId(context)
				+ "&" + AppConstants.snuidKey + "=" + Heitfx.getSnuid(context)
				+ "&" + AppConstants.currencyKey + "=" + HttpSender.encode(currency)
				+ "&" + params;
		final String result = HttpSender.post(ApiUrls.offerListUrl, body);
		final String status = manager.getJsonStringOrDefault(result, "status");
		// result and status are final so the anonymous Runnable can capture them.
		manager.handler.post(new Runnable() {
			@Override
			public void run() {
				// Only status "1" counts as success; any other status goes to onOfferListFailed.
				if ("1".equals(status)) {
					listener.onOfferList(manager.getJsonString(result, "offers"));
				} else {
					listener.onOfferListFailed(status);
				}
			}
		});
	}
}
