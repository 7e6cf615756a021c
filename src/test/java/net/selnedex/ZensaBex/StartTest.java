/*
 * Builds the launcher and waits for its first dialog. It then checks that the licence alert is
 * showing and that the first-launch flag was already written. It also checks that no next screen
 * was started and that the launcher is not finishing.
 */
package net.selnedex.ZensaBex;

import android.app.AlertDialog;

import com.valrovia.framework.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;


import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher fades in its splash, stores the first-launch flag and, with the licence checks in force, stays. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherStaysOnSplashWithTheLicenceAlert() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertTrue(alert.isShowing());
        assertFalse(message().contains("1000000001"));
        // The default passed is true, so reading false proves the launcher wrote the flag.
        assertFalse(PrefsUtil.getBoolean(activity, "isFirstLaunch", true));
        // A null intent means the launcher never moved on past its splash.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
