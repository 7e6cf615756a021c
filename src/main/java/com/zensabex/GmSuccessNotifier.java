package com.zensabex;

/** Tells the give-points listener the new balance. Posted to the manager's handler (main thread). */
class GmSuccessNotifier implements Runnable {
	final RemoteConfigManager manager;
	
	GmSuccessNotifier(RemoteConfigManager mgr) {
		manager = mgr;
	}
	
	@Override
	public void run() {
		manager.gmListener.gMS(manager.amount);
	}

}
