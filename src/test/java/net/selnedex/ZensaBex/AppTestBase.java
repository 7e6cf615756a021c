package net.selnedex.ZensaBex;

import android.content.Context;
import android.os.Looper;

import com.valrovia.framework.util.PrefsUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import backend.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test class against the stand-in backend (reached through the JVM proxy setting, as the app is). Tests begin
 * behind the licence check: they start screens directly, with the preferences that WelcomeActivity.loadLicense writes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** What loadLicense stores once the checks pass, with QQ usable. */
    static void licensed() {
        PrefsUtil.putString(context(), "uid", "device-1");
        PrefsUtil.putBoolean(context(), "qq_theme_available", true);
        PrefsUtil.putBoolean(context(), "help_readed", true);
    }

    /** Runs the main looper until the condition holds (background work posts back to it), at most 5 s. */
    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
