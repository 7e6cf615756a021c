package net.selnedex.ZensaBex;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.valrovia.framework.util.NetworkUtils;
import com.valrovia.framework.web.DeviceInfo;

/**
 * The ad banner at the foot of the list and editor screens, set up as ThemeDetailActivity and
 * UploadActivity set up theirs: hidden on a 2.3 emulator and when offline.
 */
final class AdBanner {

    private AdBanner() {
    }

    /** Fills the LinearLayout bannerId of the activity with an ad view for the slot, or hides it. */
    static void show(Activity activity, int bannerId, String slot) {
        final LinearLayout bannerView = (LinearLayout) activity.findViewById(bannerId);
        if (DeviceInfo.getOsVersion().startsWith("2.3") && DeviceInfo.isEmulator()) {
            bannerView.setVisibility(View.GONE);
        } else if (NetworkUtils.isAvailable(activity)) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.removeAllViews();
            bannerView.addView(new AdView(activity, AdSize.Banner, slot));
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }
}
