/*
 * Splash screen whose loadLicense step prepares the app before navigateNext opens MainActivity. It
 * stores a device uid once and checks whether the target app supports themes, saving the outcome
 * under qq_theme_available and qq_theme_result. It then verifies the bundled banner jar and seeds
 * the workspace drawables from assets. A non-null string from loadLicense is an error message for
 * the base class, and null means setup succeeded.
 */
package net.selnedex.ZensaBex;

import android.content.Context;
import android.text.TextUtils;

import com.valrovia.framework.base.SplashActivity;
import com.valrovia.framework.util.AssetUtils;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.PackageUtils;
import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.PrefsUtil;
import com.valrovia.framework.util.ThemeDirs;
import com.valrovia.framework.util.UrlOpener;
import com.valrovia.framework.web.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;

import net.selnedex.QqThemeHelper;

public class WelcomeActivity extends SplashActivity {

    private void checkQqTheme(Context context) {
        final boolean previous = PrefsUtil.getBoolean(context,
                "qq_theme_available", false);
        // The check is skipped when an earlier run already stored true, unless this is the first
        // launch.
        if (firstLaunch || !previous) {
            boolean current = true;
            String tips = "";

            final boolean installed = PackageUtils.isInstalled(context, "com.tencent.mobileqq");
            final boolean enabled = PackageUtils.isEnabled(context, "com.tencent.mobileqq");
            // versionName is read before installed is checked, and it is used only in the too-old
            // message.
            final String versionName = PackageUtils.getVersionName(context, "com.tencent.mobileqq");
            if (installed) {
                try {
                    final float currentVersion = QqThemeHelper.getQqVersion(context);
                    Logger.info("qq main version name: " + currentVersion);
                    // A main version below 4.2 marks themes unavailable and returns at once with
                    // the too-old message, e.g. 4.1 fails while 4.2 passes.
                    if (currentVersion < 4.2F) {
                        current = false;
                        tips = String.format(getString(R$string.qq_valid_version_too_old), versionName);
                        PrefsUtil.putBoolean(context, "qq_theme_available", current);
                        PrefsUtil.putString(context, "qq_theme_result", tips);
                        return;
                    }
                } catch (Exception e) {
                    // If reading the version throws, the error is logged and the code goes on to
                    // the enabled test as if the version were fine.
                    Logger.error(e);
                }

                // An installed but disabled package gets the installed-on-ROM message; an
                // installed, enabled and recent enough package keeps current true and the initial
                // tips.
                if (!enabled) {
                    current = false;
                    tips = getString(R$string.qq_valid_install_on_rom_but_unroot);
                }
            } else {
                current = false;
                tips = getString(R$string.qq_valid_uninstall);
            }

            // The flag and its message are written together, so later readers see a matching pair.
            PrefsUtil.putBoolean(context, "qq_theme_available", current);
            PrefsUtil.putString(context, "qq_theme_result", tips);
        }
    }

    // Returns an error message when the banner jar is missing, otherwise null after preparing the workspace.
    private String prepareRemoteBanner(Context context) {
        int size;
        try {
            InputStream palestineStream = getClass().getResourceAsStream("/extra/__pasys_remote_banner.jar");
            // A missing resource is the only case that returns an error; an IOException from
            // available or close is just logged and setup continues.
            if (palestineStream == null) {
                return getResources().getString(R$string.app_invalid);
            } else {
                size = palestineStream.available();
                Logger.info("__pasys_remote_banner.jar length: " + size);
                palestineStream.close();
            }
        } catch (IOException e) {
            Logger.error(e);
        }

        // The cache is cleared on every run that gets past the jar check, before the workspace is
        // touched.
        PathUtils.clearDir(ThemeDirs.getCacheDir(context));
        String workspace = ThemeDirs.getAppDir(context, "workspace");
        String drawable = workspace + "drawable";
        String n9Png = workspace + "drawable-hdpi/crg.9.png";
        // The presence of crg.9.png in drawable-hdpi marks the workspace as already seeded; if it
        // is missing, all three drawable folders are copied from assets again.
        if (!PathUtils.exists(n9Png)) {
            AssetUtils.copyAssetsDir(context, "drawable", drawable);
            AssetUtils.copyAssetsDir(context, "drawable-hdpi", drawable + "-hdpi");
            AssetUtils.copyAssetsDir(context, "drawable-xhdpi", drawable + "-xhdpi");
        }

        return null;
    }

    @Override
    protected String loadLicense(Context context) {
        final String uid = PrefsUtil.getString(context, "uid");
        // The uid is generated only when none is stored, so later runs reuse it; UploadActivity
        // sends it as deviceId.
        if (TextUtils.isEmpty(uid)) {
            PrefsUtil.putString(context, "uid", DeviceInfo.getInstance(context).getUid());
        }
        checkQqTheme(context);
        // The uid and theme checks never block startup; only the banner preparation can return an
        // error string.
        return prepareRemoteBanner(context);
    }

    @Override
    protected void navigateNext() {
        UrlOpener.start(this, MainActivity.class);
    }

    @Override
    protected int getSplashLayoutId() {
        return R$drawable.splash;
    }
}
