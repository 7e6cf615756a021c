/*
 * Handles the choice from a two-option menu on SkinEditorFragment. Position 1 opens the material
 * list with "1"; any other position starts ColorPickerActivity, with its result coming back under
 * PICK_COLOR_MATERIAL_OK.
 */
package net.selnedex.zensabex.settings;

import android.content.Intent;

import com.valrovia.framework.dialog.ActionOptionListener;

import net.selnedex.ZensaBex.ColorPickerActivity;

class ColorPickOptionListener extends ActionOptionListener {
	/**
	 * Despite its name, this holds the owning fragment, not an activity.
	 */
	final SkinEditorFragment activity;

	ColorPickOptionListener(SkinEditorFragment activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.dialog.ActionOptionListener#onOptionSelected(int)
	 */
	@Override
	public void onOptionSelected(int position) {
		if (position == 1) {
			activity.openMaterial("1");
		} else {
			// The Intent needs a Context, so it uses the fragment's own activity field.
			Intent intent = new Intent(activity.activity, ColorPickerActivity.class);
			activity.startActivityForResult(intent, SkinEditorFragment.PICK_COLOR_MATERIAL_OK);
		}
	}

}
