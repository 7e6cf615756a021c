package net.selnedex.ZensaBex;

import android.app.AlertDialog;

import com.valrovia.framework.base.SplashActivity;
import com.valrovia.framework.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the launcher fades in its splash, stores the first-launch flag (read true only once) and, with the licence checks in force, stays. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherStaysOnSplashWithTheLicenceAlert() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertTrue(alert.isShowing());
        assertFalse(message().contains("1000000001"));
        assertFalse(PrefsUtil.getBoolean(activity, "isFirstLaunch", true));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firstLaunchIsReadOnlyOnce() throws Exception {
        Field firstLaunch = SplashActivity.class.getDeclaredField("firstLaunch");
        firstLaunch.setAccessible(true);
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleUntil(() -> true);
        assertTrue(firstLaunch.getBoolean(first));
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleUntil(() -> true);
        assertFalse(firstLaunch.getBoolean(second));
    }
}
