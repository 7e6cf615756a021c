package com.zensabex;

/** Answer to {@link Heitfx#spendMoney}; called on the main thread. */
public interface SpendMoneyListener {

	/** The points were taken; {@code amount} is the balance left. */
	void onMoneySpent(long amount);

	/** The service refused or could not be asked; {@code status} is its status. */
	void onSpendMoneyFailed(String status);
}
