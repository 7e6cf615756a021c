/*
 * Color-picker listener that copies each picked color into the result text view as "#" plus the
 * formatColorHex string, and tints that text in the same color.
 */
package net.selnedex.ZensaBex;

import com.valrovia.framework.view.OnColorChangeListener;

class ColorChangeListener implements OnColorChangeListener {

    final ColorPickerActivity activity;

    ColorChangeListener(ColorPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.contextHelper.selectView(R$id.colorpicker_result).setText("#" + ColorPickerActivity.formatColorHex(color)).setTextColor(color);
    }
}
