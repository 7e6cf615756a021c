/*
 * Shared base for the Robolectric tests: one backend per test class, started before all its tests
 * and stopped after them, plus static helpers that set licence preferences, fake installed
 * packages and external storage, drive the latest alert dialog and write zip and PNG fixtures.
 * Helpers that click anything end by running the main looper through idleUntil, so work the click
 * posts back has run before the test reads the screen. The dialog helpers act on
 * ShadowAlertDialog.getLatestAlertDialog, so the dialog to drive must be the one shown most
 * recently. Helpers that make folders assert the folders are new, so a test needs fresh storage,
 * which sdcard gives.
 */
package net.selnedex.ZensaBex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.PrefsUtil;
import com.valrovia.framework.util.StorageUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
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
        // Every helper goes through this application context, so preferences, package installs and
        // files land where the app under test looks for them.
        return RuntimeEnvironment.getApplication();
    }

    /** What loadLicense stores once the checks pass, with QQ usable. */
    static void licensed() {
        // These three keys make up the whole licensed state here; uid is also what the upload test
        // sends as deviceId.
        PrefsUtil.putString(context(), "uid", "device-1");
        PrefsUtil.putBoolean(context(), "qq_theme_available", true);
        PrefsUtil.putBoolean(context(), "help_readed", true);
    }

    /** Runs the main looper until the condition holds (background work posts back to it), at most 5 s. */
    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // The condition is checked before each step. With 250 steps of 20 ms of looper time plus
        // 20 ms of real sleep, a condition that never holds gives up after about 5 s, and the
        // caller's following assert reports it. The real sleep gives background threads time to
        // finish before their posts run.
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Runs anything already due even when the condition held at once; idleUntil(() -> true) is
        // used for just this, skipping the loop entirely.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The licensed main screen with tab i (0 store, 1 DIY, 2 manage, 3 more) chosen. */
    static MainActivity mainTab(int i) throws Exception {
        licensed();
        // setup() takes the activity through create, start and resume, so the tab host exists
        // before a tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R$id.main_tab_host)).getChildAt(i).performClick();
        idleUntil(() -> true);
        return main;
    }

    /** Installs a package of that version name, as QQ (com.tencent.mobileqq) or the Baidu IME is on a phone. */
    static void install(String packageName, String version) {
        // Only name and version are set; the theme root the app clears follows versionName (4.2.1
        // and 4.1.0 give different roots in ClearThemesTest).
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    /** Installs QQ 5.0 and makes this folder in its theme root on external storage; returns the folder. */
    static File qqThemeFolder(String name) {
        // Version 5.0 goes with the default using_theme_res root, which the path below spells out.
        install("com.tencent.mobileqq", "5.0");
        String root = StorageUtils.getExternalRoot(context()) + "tencent/MobileQQ/theme_pkg/using_theme_res/";
        File folder = new File(root + name);
        // mkdirs returns false when the folder already exists, so a second call with the same name
        // in one test fails here.
        assertTrue(folder.mkdirs());
        return folder;
    }

    /**
     * Points external storage at an emptied target/sdcard. QQ's theme folders are matched by number anywhere in their
     * path (1103, 1051, 1052), and Robolectric's own storage root ends in random digits.
     */
    static File sdcard() {
        File card = new File("target", "sdcard").getAbsoluteFile();
        // The path is also the assertion message, so a failing run shows which digits matched.
        assertFalse(card.getPath(), card.getPath().matches(".*(1103|1051|1052).*"));
        // Deleted first so mkdirs below returns true; it returns false for a folder left by an
        // earlier test.
        PathUtils.delete(card.getPath());
        assertTrue(card.mkdirs());
        // From here on, Environment.getExternalStorageDirectory returns this folder.
        ShadowEnvironment.setExternalStorageDirectory(card.toPath());
        return card;
    }

    /** Presses a button of the latest alert dialog, which must be showing, and runs what the click posts. */
    static void press(int button) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog already dismissed fails here, instead of having a button clicked that no one
        // could press.
        assertTrue(dialog.isShowing());
        // button is one of the AlertDialog/DialogInterface BUTTON_ constants (positive, negative,
        // neutral).
        dialog.getButton(button).performClick();
        idleUntil(() -> true);
    }

    /** Types the text into the latest alert dialog's input field and presses OK. */
    static void typeAndOk(String text) throws Exception {
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** The message the latest alert dialog shows; "" when it shows none or is closed. */
    static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog is null before any dialog was shown, and a dismissed dialog is
        // still returned, so both cases map to null and then to "". Tests can compare with equals
        // without null checks.
        View text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return text == null ? "" : text(text);
    }

    /** The text of a TextView. */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of view textId in each row the list's adapter makes. */
    static List<String> rowTexts(AdapterView<?> list, int textId) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds each row anew, so rows need not be on screen
            // to be read.
            texts.add(text(list.getAdapter().getView(i, null, list).findViewById(textId)));
        }
        return texts;
    }

    /** Checks that the text reads on the latest dialog: its brightness is far from the dialog theme's background's. */
    static void assertReadsOnDialog(TextView view) {
        TypedArray theme = ShadowAlertDialog.getLatestAlertDialog().getContext()
                .obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        int background = theme.getColor(0, 0);
        theme.recycle();
        // Brightness runs from 0 to 255 and the gap must exceed 125: grey 128 text on white 255 is
        // 127 apart and passes, while 130 on white is exactly 125 apart and fails.
        assertTrue(Math.abs(brightness(view.getCurrentTextColor()) - brightness(background)) > 125);
    }

    private static int brightness(int color) {
        // Per-thousand weighted sum: 299 for red, 587 for green, 114 for blue. The weights add to
        // 1000, so white gives 255, and pure blue gives 255*114/1000 = 29 after integer division.
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    /** Taps the row of this file in the file list of the latest dialog (the app's file chooser). */
    static void pickFile(File file) {
        ListView rows = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows match by File.equals on the adapter's item, so the items must be File objects
            // with the same path.
            if (file.equals(rows.getItemAtPosition(i))) {
                // No row view is passed; the position doubles as the id.
                rows.performItemClick(null, i, i);
                return;
            }
        }
        fail("not listed: " + file);
    }

    /** Answers the gallery the activity last started (ACTION_PICK; receiveResult needs it started for a result). */
    static void pickFromGallery(Activity activity, File picture) {
        // getNextStartedActivity also takes the intent off the queue, so a second call returns the
        // next one or null.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The result carries a file: Uri for the picture, where the gallery's choice would go.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Writes a zip file holding one entry of three bytes; returns the file. */
    static File zip(File file, String entry) throws IOException {
        // Closing the stream through try-with-resources writes the zip's central directory;
        // without it the file would not open as a zip.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(new byte[] {1, 2, 3});
        }
        return file;
    }

    /** Writes a blue PNG picture of that size, making its folder; returns the file. */
    static File png(File file, int width, int height) throws IOException {
        // mkdirs' result is ignored here, so an existing folder is fine, unlike in qqThemeFolder.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect on PNG, which is lossless; compress returning false
            // fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return file;
    }

    /** Makes this the device's points user id and gives it that balance on the stand-in points service. */
    static void givePoints(String userId, int points) {
        // commit writes at once, before the server is told, so a screen opened next reads this
        // user id.
        context().getSharedPreferences("zensabex", 0).edit().putString("user_id", userId).commit();
        server.givePoints(userId, points);
    }
}
