package net.selnedex;

import com.zensabex.SMListener;

class SpendListener implements SMListener {
	final ThemeInstallTask task;
	
	SpendListener(ThemeInstallTask theTask) {
		task = theTask;
	}
	
	@Override
	public void sMF(String status) {
	}

	@Override
	public void sMS(long balanceLeft) {
	}
}
