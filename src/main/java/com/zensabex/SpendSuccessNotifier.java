/*
 * Handler task for a completed spend; it passes the manager's shared amount field to the spend
 * listener.
 */
package com.zensabex;

class SpendSuccessNotifier implements Runnable {

	final RemoteConfigManager manager;
	
	SpendSuccessNotifier(RemoteConfigManager mgr) {
		manager = mgr;
	}
	
	@Override
	public void run() {
		manager.spendMoneyListener.onMoneySpent(manager.amount);
	}

}
