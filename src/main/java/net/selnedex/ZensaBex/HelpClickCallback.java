/*
 * Confirm callback for the help prompt. It records help_readed as true. When
 * DeviceUtils.isSupported reports true, it also marks qq_theme_available true and overwrites
 * qq_theme_result. It then opens HelpActivity. WelcomeActivity.checkQqTheme writes these same
 * preference keys at startup.
 */
package net.selnedex.ZensaBex;

import com.valrovia.framework.ui.ClickCallback;
import com.valrovia.framework.util.DeviceUtils;
import com.valrovia.framework.util.PrefsUtil;
import com.valrovia.framework.util.UrlOpener;

class HelpClickCallback extends ClickCallback {

    final MainActivity activity;

    HelpClickCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        PrefsUtil.putBoolean(activity.activity, "help_readed", true);
        if (DeviceUtils.isSupported()) {
            PrefsUtil.putBoolean(activity.activity, "qq_theme_available", true);
            PrefsUtil.putString(activity.activity, "qq_theme_result",
                    "");
        }
        UrlOpener.start(activity.activity, HelpActivity.class);
    }
}
