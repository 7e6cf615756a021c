package net.selnedex.zensabex.settings;

import com.valrovia.framework.dialog.ConfirmListener;
import com.valrovia.framework.dialog.ErrorDialog;

import net.selnedex.theme.ThemeApplyTask;

class ApplyConfirmListener extends ConfirmListener {
	ApplyConfirmListener(SkinEditorFragment paramSkinEditorFragment) {
		this.outer = paramSkinEditorFragment;
	}

	@Override
	public void onConfirm() {
		try {
			new ThemeApplyTask(this.outer.activity).execute(new Void[0]);
		} catch (Exception e) {
			ErrorDialog.show(this.outer.activity, "" + e.toString());
		}
	}

	final SkinEditorFragment outer;
}
