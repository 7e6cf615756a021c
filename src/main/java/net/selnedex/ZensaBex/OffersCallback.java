/*
 * Confirm callback that opens the offers screen through Heitfx.showOffers, using the color picker
 * activity as context.
 */
package net.selnedex.ZensaBex;

import com.valrovia.framework.ui.ClickCallback;
import com.zensabex.Heitfx;

class OffersCallback extends ClickCallback {

    final ColorPickerActivity activity;

    OffersCallback(ColorPickerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Heitfx.showOffers(activity.activity);
    }
}
