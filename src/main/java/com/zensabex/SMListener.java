package com.zensabex;

/** Answer to {@link Heitfx#spendMoney}; called on the main thread. */
public interface SMListener {

	/** The points were taken; {@code amount} is the balance left. */
	void sMS(long amount);

	/** The service refused or could not be asked; {@code status} is its status. */
	void sMF(String status);
}
