package com.zensabex;

/** Tells the give-points listener that the service refused or could not be asked. Posted to the manager's handler (main thread). */
class GmFailureNotifier implements Runnable {
	final RemoteConfigManager manager;
	
	GmFailureNotifier(RemoteConfigManager mgr) {
		manager = mgr;
	}
	
	@Override
	public void run() {
		manager.gmListener.gMF(manager.status);
	}

}
