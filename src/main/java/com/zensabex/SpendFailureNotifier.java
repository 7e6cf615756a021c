/*
 * Reads manager.status when it runs; SpendTask posts it right after request has stored the failed
 * status there.
 */
package com.zensabex;

/** Tells the spend listener that the service refused or could not be asked. Posted to the manager's handler (main thread). */
class SpendFailureNotifier implements Runnable {
	final RemoteConfigManager manager;
	
	SpendFailureNotifier(RemoteConfigManager mgr) {
		manager = mgr;
	}
	
	@Override
	public void run() {
		manager.spendMoneyListener.onSpendMoneyFailed(manager.status);
	}

}
