/*
 * Click listener that opens MaterialActivity from the owning DealActivity, passing an extra
 * through UrlOpener.startWithExtra.
 */
package net.selnedex.ZensaBex;

import android.view.View;

import com.valrovia.framework.util.UrlOpener;

class MaterialClickListener implements View.OnClickListener {

    final DealActivity activity;

    MaterialClickListener(DealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UrlOpener.startWithExtra(activity.activity, MaterialActivity.class, "");
    }
}
