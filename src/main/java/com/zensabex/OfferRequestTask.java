package com.zensabex;

import android.content.Context;

/** Fetches the service's offer list for the user; the answer goes to the listener on the main thread. */
class OfferRequestTask implements Runnable {
	final RemoteConfigManager manager;
	final Context context;
	final String currency;
	final String params;
	final GOPListener listener;

	OfferRequestTask(RemoteConfigManager mgr, Context ctx, String currencyName, String urlParams,
			GOPListener gopListener) {
		manager = mgr;
		context = ctx;
		currency = currencyName;
		params = urlParams;
		listener = gopListener;
	}

	@Override
	public void run() {
		String body = manager.getStoredId(context)
				+ "&" + AppConstants.snuidKey + "=" + Heitfx.getSnuid(context)
				+ "&" + AppConstants.currencyKey + "=" + HttpSender.encode(currency)
				+ "&" + params;
		final String result = HttpSender.post(ApiUrls.urlHostOffer, body);
		final String status = manager.getJsonStringOrDefault(result, "status");
		manager.handler.post(new Runnable() {
			@Override
			public void run() {
				if ("1".equals(status)) {
					listener.gOPS(manager.getJsonString(result, "offers"));
				} else {
					listener.gOPF(status);
				}
			}
		});
	}
}
