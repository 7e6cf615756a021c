/*
 * Receives the skin name typed into ThemeEditorFragment's save dialog and starts a
 * SkinGenerateTask with that name on the fragment's activity.
 */
package net.selnedex.zensabex.settings;

import com.valrovia.framework.dialog.InputListener;

import net.selnedex.theme.SkinGenerateTask;

class ThemeExportListener extends InputListener {
	ThemeExportListener(ThemeEditorFragment themeEditor) {
		this.outer = themeEditor;
	}

	@Override
	public void onConfirm(String fileName) {
		new SkinGenerateTask(this.outer.activity).execute(new String[] { fileName });
	}

	final ThemeEditorFragment outer;
}
