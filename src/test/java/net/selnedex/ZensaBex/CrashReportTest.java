/*
 * Checks the crash path end to end. An uncaught exception on a plain thread makes the app write
 * crash.log, and its CrashSaveThread then calls System.exit; CrashReporter.init later shows the
 * log in a dialog. A SecurityManager is set only around the crash, so that exit is refused on that
 * one thread, and it is cleared again in finally.
 */
package net.selnedex.ZensaBex;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valrovia.framework.web.CrashReporter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A crash writes crash.log and ends the process; the next start offers the log; either button deletes it. */
public class CrashReportTest extends AppTestBase {

    @Test
    public void crashIsLoggedThenOfferedAndSent() throws Exception {
        Application app = (Application) context();
        File log = new File(app.getFilesDir(), "crash.log");
        CountDownLatch exit = new CountDownLatch(1);
        // The save thread ends the process with System.exit: stop it there, so the test JVM lives on.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission keeps the rest of the JVM working, including the
            // setSecurityManager(null) in finally.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Only the thread whose class is named CrashSaveThread is stopped; every other
                // exit passes.
                if (Thread.currentThread().getClass().getSimpleName().equals("CrashSaveThread")) {
                    // A per-thread handler that ignores everything keeps the thrown
                    // SecurityException from reaching the default uncaught handler.
                    Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { });
                    // Counted down before throwing, so the test learns that the save thread got as
                    // far as exit.
                    exit.countDown();
                    throw new SecurityException("exit " + status);
                }
            }
        });
        try {
            // This thread has no handler of its own, so its exception goes to the JVM-wide default
            // handler.
            Thread crashing = new Thread(() -> { throw new IllegalStateException("boom"); });
            crashing.start();
            crashing.join();
            // join only waits for the crashing thread; the save thread may still be running, so
            // the latch bounds that wait at 5 s.
            assertTrue(exit.await(5, TimeUnit.SECONDS));
        } finally {
            System.setSecurityManager(null);
        }
        String report = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The report holds the exception line and an app name line carrying the version name and
        // code.
        assertTrue(report.contains("Exception: boom\n"));
        assertTrue(report.contains("AppName: ZensaBex v1.0(1)"));

        // init finds the log and shows it; the EditText holding it is the second child of the
        // dialog's layout.
        CrashReporter.getInstance().init(app);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        EditText shown = (EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(1);
        assertEquals(report, shown.getText().toString());
        // The negative button is the send action here: it copies the report, opens a mqqwpa chat,
        // deletes the log and closes the dialog.
        press(DialogInterface.BUTTON_NEGATIVE);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(report, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().startsWith("mqqwpa://im/chat?"));
        assertFalse(log.exists());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelDeletesTheLogAndSendsNothing() throws Exception {
        Application app = (Application) context();
        File log = new File(app.getFilesDir(), "crash.log");
        // Any existing crash.log is offered at init; this one holds a single exception line.
        Files.write(log.toPath(), "Exception: old\n".getBytes(StandardCharsets.UTF_8));
        CrashReporter.getInstance().init(app);
        // The positive button is the cancel action here: the log is deleted and nothing is
        // started.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(log.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
