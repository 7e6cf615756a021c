/*
 * Handler task for a failed balance fetch; it passes the manager's current status string to the
 * total-money listener.
 */
package com.zensabex;

class AmountFailureNotifier implements Runnable {
	final RemoteConfigManager manager;
	
	AmountFailureNotifier(RemoteConfigManager mgr) {
		manager = mgr;
	}
	
	@Override
	public void run() {
		manager.totalMoneyListener.onTotalMoneyFailed(manager.status);
	}

}
