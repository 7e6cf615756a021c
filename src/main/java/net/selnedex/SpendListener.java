/*
 * Spend callback that ThemeInstallTask passes to Heitfx.spendMoney; it keeps a reference to that
 * task.
 */
package net.selnedex;

import com.zensabex.SpendMoneyListener;

class SpendListener implements SpendMoneyListener {
	final ThemeInstallTask task;
	
	SpendListener(ThemeInstallTask theTask) {
		task = theTask;
	}
	
	@Override
	public void onSpendMoneyFailed(String status) {
	}

	@Override
	public void onMoneySpent(long balanceLeft) {
	}
}
