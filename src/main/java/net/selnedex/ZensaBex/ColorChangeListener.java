package net.selnedex.ZensaBex;

import com.valrovia.framework.view.OnIndexListener;

class ColorChangeListener implements OnIndexListener {

    final ColorPickerActivity activity;

    ColorChangeListener(ColorPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int color) {
        activity.contextHelper.selectView(R$id.colorpicker_result).setText("#" + ColorPickerActivity.formatColorHex(color)).setTextColor(color);
    }
}
