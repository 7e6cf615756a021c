package com.zensabex;

/** Answer to {@link RemoteConfigManager#giveMoney}; called on the main thread. */
interface GiveMoneyListener {

	/** The service added the points; {@code amount} is the new balance. */
	void onMoneyGiven(long amount);

	/** The service refused or could not be asked; {@code status} is its status. */
	void onGiveMoneyFailed(String status);
}
