/*
 * Confirm callback on the theme detail screen that installs the activity's themePackage. It passes
 * the package's location and price to QqThemeHelper.installTheme with the flag false, where
 * ApplyThemeCallback passes true.
 */
package net.selnedex.ZensaBex;

import com.valrovia.framework.ui.ClickCallback;
import net.selnedex.QqThemeHelper;

class ThemeDetailCallback extends ClickCallback {

    final ThemeDetailActivity activity;

    ThemeDetailCallback(ThemeDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        QqThemeHelper.installTheme(activity.activity, false,
                activity.themePackage.getPackageLocation(),
                activity.themePackage.getPrice());
    }
}
