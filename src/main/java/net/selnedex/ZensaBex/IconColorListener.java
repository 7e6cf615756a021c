/*
 * Stores a colour picked in the dialog as the activity's textColor, then redraws every icon from
 * the current text so the change shows at once.
 */
package net.selnedex.ZensaBex;

import com.valrovia.framework.ui.DialogCallback;

class IconColorListener extends DialogCallback {

    final IconGenerateActivity activity;

    IconColorListener(IconGenerateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int value) {
        activity.textColor = value;
        activity.renderIcons(activity.inputText.getText().toString());
    }
}
