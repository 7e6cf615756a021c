package net.selnedex;

import com.valrovia.framework.util.Logger;
import com.zensabex.GTMListener;

final class AmountListener implements GTMListener {
	@Override
	public void gTMS(String unitName, long totalPoints) {
		QqThemeHelper.userBalance = totalPoints;
		Logger.debug(unitName + ":" + totalPoints);
	}

	@Override
	public void gTMF(String reason) {
		Logger.debug("unable get amount");
	}
}
