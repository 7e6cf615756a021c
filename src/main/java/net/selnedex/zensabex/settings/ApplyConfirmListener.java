/*
 * Callback for SkinEditorFragment's apply confirmation. Confirming starts a ThemeApplyTask on the
 * fragment's activity, and any exception thrown while creating or starting the task is shown in a
 * message dialog.
 */
package net.selnedex.zensabex.settings;

import com.valrovia.framework.ui.DialogCallback;
import com.valrovia.framework.ui.MessageDialogs;

import net.selnedex.theme.ThemeApplyTask;

class ApplyConfirmListener extends DialogCallback {
	ApplyConfirmListener(SkinEditorFragment skinEditor) {
		this.outer = skinEditor;
	}

	@Override
	public void onConfirm() {
		try {
			new ThemeApplyTask(this.outer.activity).execute(new Void[0]);
		} catch (Exception e) {
			MessageDialogs.show(this.outer.activity, "" + e.toString());
		}
	}

	final SkinEditorFragment outer;
}
