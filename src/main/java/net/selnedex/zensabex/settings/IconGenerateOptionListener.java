/*
 * Handles the choice from a two-option menu on SkinEditorFragment. Position 1 opens the material
 * list with "2"; any other position starts IconGenerateActivity, whose result returns under
 * PICK_GENERATED_ICONS_OK.
 */
package net.selnedex.zensabex.settings;

import android.content.Intent;

import com.valrovia.framework.dialog.ActionOptionListener;

import net.selnedex.ZensaBex.IconGenerateActivity;

class IconGenerateOptionListener extends ActionOptionListener {
	final SkinEditorFragment activity;

	IconGenerateOptionListener(SkinEditorFragment activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.dialog.ActionOptionListener#onOptionSelected(int)
	 */
	@Override
	public void onOptionSelected(int position) {
		// Only 1 is tested, so 0 and any unexpected position all take the generator branch.
		if (position == 1) {
			activity.openMaterial("2");
		} else {
			Intent intent = new Intent(activity.activity, IconGenerateActivity.class);
			activity.startActivityForResult(intent, SkinEditorFragment.PICK_GENERATED_ICONS_OK);
		}
	}

}
