/*
 * Reads currency and amount from the manager when it runs, so it reports whatever the last
 * successful balance request stored there.
 */
package com.zensabex;

/** Tells the balance listener the balance that the service reported. Posted to the manager's handler (main thread). */
class AmountSuccessNotifier implements Runnable {
	final RemoteConfigManager manager;
	
	AmountSuccessNotifier(RemoteConfigManager mgr) {
		manager = mgr;
	}
	
	@Override
	public void run() {
		manager.totalMoneyListener.onTotalMoney(manager.currency, manager.amount);
	}

}
