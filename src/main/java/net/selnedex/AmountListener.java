package net.selnedex;

import com.valrovia.framework.util.Logger;
import com.zensabex.TotalMoneyListener;

final class AmountListener implements TotalMoneyListener {
	@Override
	public void onTotalMoney(String paramString, long paramLong) {
		QqThemeHelper.userBalance = paramLong;
		Logger.debug(paramString + ":" + paramLong);
	}

	@Override
	public void onTotalMoneyFailed(String paramString) {
		Logger.debug("unable get amount");
	}
}
