/*
 * Starts WelcomeActivity with StandInServer running as a proxy and waits for a dialog to appear.
 * It then prints the activity's class name and every visible TextView with text in its window,
 * plus, when a dialog is showing, that dialog's texts. It runs as a JUnit test only so that
 * Robolectric supplies the Android runtime, and it asserts nothing.
 */
package net.selnedex.ZensaBex;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import backend.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the app from its launcher activity under Robolectric, with the stand-in
 * backend running, and prints what the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StandInServer server = StandInServer.startAsProxy();
        try {
            Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Polls at most 100 times: each round advances the main looper by 100 ms of simulated
            // time and sleeps 20 ms of real time, so work on other threads can post back. That is
            // at most 10 s simulated, and it stops at the first dialog.
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            print(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView());
            }
        } finally {
            // The server is stopped in finally, so it is released even when the launch throws.
            server.stop();
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so children of a hidden
        // parent are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with non-empty text are printed; ViewGroups are walked in child order,
        // depth first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
