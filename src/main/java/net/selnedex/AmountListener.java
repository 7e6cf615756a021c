/*
 * Balance listener that copies a successful total into QqThemeHelper.userBalance and only logs a
 * failure, leaving the cached balance unchanged.
 */
package net.selnedex;

import com.valrovia.framework.util.Logger;
import com.zensabex.TotalMoneyListener;

final class AmountListener implements TotalMoneyListener {
	@Override
	public void onTotalMoney(String unitName, long totalPoints) {
		QqThemeHelper.userBalance = totalPoints;
		Logger.debug(unitName + ":" + totalPoints);
	}

	@Override
	public void onTotalMoneyFailed(String reason) {
		Logger.debug("unable get amount");
	}
}
