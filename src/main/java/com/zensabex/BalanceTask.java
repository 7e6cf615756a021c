/*
 * Subclasses run on a background thread, call request, and pick the notifier to post from its
 * result. A reply counts only when status is "1" and user_account parses to a non-negative long.
 * For example, status "1" with user_account "-5" or "abc" is a failure that leaves "1" in
 * manager.status.
 */
package com.zensabex;

/**
 * Base of the background requests whose reply carries the user's balance (give, spend,
 * account refresh): {@link #request} posts to the service and keeps what it answers in the manager.
 */
abstract class BalanceTask implements Runnable {
	final RemoteConfigManager manager;

	BalanceTask(RemoteConfigManager mgr) {
		manager = mgr;
	}

	/**
	 * POSTs {@code body} to {@code url}. When the service answers status "1" with a balance,
	 * stores the balance and currency and returns true; otherwise keeps its status in
	 * {@code manager.status} and returns false.
	 */
	boolean request(String url, String body) {
		String result = HttpSender.post(url, body);
		String status = manager.getJsonStringOrDefault(result, "status");
		if ("1".equals(status)) {
			try {
				long balance = Long.parseLong(manager.getJsonString(result, "user_account"));
				if (balance >= 0L) {
					manager.storeAmountAndCurrency(balance, manager.getJsonString(result, "currency_name"));
					return true;
				}
			} catch (NumberFormatException e) {
				// no usable balance in the reply: a failure like any other
			}
		}
		// Set only on failure, so the failure notifier posted next reads the status of this
		// request.
		manager.status = status;
		return false;
	}
}
