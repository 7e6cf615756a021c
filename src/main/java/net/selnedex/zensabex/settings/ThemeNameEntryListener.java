/*
 * Receives the theme name entered in SkinEditorFragment's save-to-file dialog and starts a
 * ThemePackTask with it. Any exception thrown while creating or starting the task is shown in a
 * message dialog.
 */
package net.selnedex.zensabex.settings;

import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.dialog.InputListener;

import net.selnedex.theme.ThemePackTask;

class ThemeNameEntryListener extends InputListener {
	ThemeNameEntryListener(SkinEditorFragment skinEditor) {
		this.outer = skinEditor;
	}

	@Override
	public void onConfirm(String fileName) {
		try {
			new ThemePackTask(this.outer.activity).execute(new String[] { fileName });
		} catch (Exception e) {
			MessageDialogs.show(this.outer.activity, "" + e.toString());
		}
	}

	final SkinEditorFragment outer;
}
