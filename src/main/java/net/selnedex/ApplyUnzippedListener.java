/*
 * Runs when ThemeUnzipTask reports completion, starting ThemeApplyTask with the same activity and
 * zip flag that the confirm action held.
 */
package net.selnedex;

import net.selnedex.theme.ThemeApplyTask;
import net.selnedex.theme.ThemeUnzipListener;

class ApplyUnzippedListener implements ThemeUnzipListener {
	final ApplyConfirmAction outer;
	
	ApplyUnzippedListener(ApplyConfirmAction task) {
		outer = task;
	}
	
	@Override
	public void onUnzipped(String folder) {
		ThemeApplyTask applyTask = new ThemeApplyTask(outer.activity, outer.isZip);
		applyTask.execute(new Void[0]);
	}
}
