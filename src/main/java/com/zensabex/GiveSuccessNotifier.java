/*
 * Reads manager.amount when it runs; request stored that value from the reply's user_account
 * before this notifier was posted.
 */
package com.zensabex;

/** Tells the give-points listener the new balance. Posted to the manager's handler (main thread). */
class GiveSuccessNotifier implements Runnable {
	final RemoteConfigManager manager;
	
	GiveSuccessNotifier(RemoteConfigManager mgr) {
		manager = mgr;
	}
	
	@Override
	public void run() {
		manager.giveMoneyListener.onMoneyGiven(manager.amount);
	}

}
