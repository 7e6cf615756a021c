package net.selnedex;

import com.valrovia.framework.util.Logger;
import com.zensabex.GTMListener;

final class AmountListener implements GTMListener {
	@Override
	public void gTMS(String paramString, long paramLong) {
		QqThemeHelper.userBalance = paramLong;
		Logger.debug(paramString + ":" + paramLong);
	}

	@Override
	public void gTMF(String paramString) {
		Logger.debug("unable get amount");
	}
}
