package com.zensabex;

/** Answer to {@link Heitfx#getTotalMoney}; called on the main thread. */
public interface TotalMoneyListener {

	/** The balance {@code amount} in the currency {@code currency}. */
	void onTotalMoney(String currency, long amount);

	/** The service could not be asked or refused; {@code status} is its status or reply. */
	void onTotalMoneyFailed(String status);
}
