package net.selnedex.ZensaBex;

import com.valrovia.framework.ui.ValueListener;

class IconSizeListener extends ValueListener {

    final IconGenerateActivity activity;

    IconSizeListener(IconGenerateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int value) {
        activity.textColor = value;
        activity.renderIcons(activity.inputText.getText().toString());
    }
}
