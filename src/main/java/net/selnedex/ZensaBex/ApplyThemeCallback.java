/*
 * Confirm-dialog callback: once the user confirms, it passes the chosen theme's package location
 * and price to QqThemeHelper.installTheme, with the flag set to true and the owning activity as
 * context.
 */
package net.selnedex.ZensaBex;

import com.valrovia.framework.ui.ClickCallback;
import net.selnedex.QqThemeHelper;
import net.selnedex.model.ThemeInfo;

class ApplyThemeCallback extends ClickCallback {

    final MaterialActivity activity;
    final ThemeInfo theme;

    ApplyThemeCallback(MaterialActivity activity, ThemeInfo theme) {
        super();
        this.activity = activity;
        this.theme = theme;
    }

    @Override
    public void onConfirm() {
        QqThemeHelper.installTheme(activity.activity, true,
                theme.getPackageLocation(), theme.getPrice());
    }
}
