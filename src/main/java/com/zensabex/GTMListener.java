package com.zensabex;

/** Answer to {@link Heitfx#getTotalMoney}; called on the main thread. */
public interface GTMListener {

	/** The balance {@code amount} in the currency {@code currency}. */
	void gTMS(String currency, long amount);

	/** The service could not be asked or refused; {@code status} is its status or reply. */
	void gTMF(String status);
}
