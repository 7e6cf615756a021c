package com.zensabex;

/** Answer to {@link RemoteConfigManager#fetchGmAmount}; called on the main thread. */
interface GMListener {

	/** The service added the points; {@code amount} is the new balance. */
	void gMS(long amount);

	/** The service refused or could not be asked; {@code status} is its status. */
	void gMF(String status);
}
