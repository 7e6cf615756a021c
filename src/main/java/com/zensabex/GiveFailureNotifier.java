/*
 * Reads manager.status when it runs; BalanceTask.request sets that field just before GiveMoneyTask
 * posts this notifier.
 */
package com.zensabex;

/** Tells the give-points listener that the service refused or could not be asked. Posted to the manager's handler (main thread). */
class GiveFailureNotifier implements Runnable {
	final RemoteConfigManager manager;
	
	GiveFailureNotifier(RemoteConfigManager mgr) {
		manager = mgr;
	}
	
	@Override
	public void run() {
		manager.giveMoneyListener.onGiveMoneyFailed(manager.status);
	}

}
