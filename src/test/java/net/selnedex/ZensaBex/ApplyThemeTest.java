/*
 * Tests QqThemeHelper.applyThemeFile on a plain Activity: apply starts it and presses OK on the
 * confirm, then outcome waits out the progress dialogs and reads the final message. setUp gives
 * each test licensed preferences and a freshly emptied external storage, so the QQ theme folders
 * made here start empty.
 */
package net.selnedex.ZensaBex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.PrefsUtil;
import com.valrovia.framework.util.StorageUtils;

import net.selnedex.QqThemeHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Applying a theme file: confirm, unzip into the workspace, copy into QQ's theme folders (installed QQ 5.0). */
public class ApplyThemeTest extends AppTestBase {
    private Activity activity;

    @Before
    public void setUp() {
        licensed();
        sdcard();
        // A plain Activity, not a screen of the app, hosts the dialogs applyThemeFile shows.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void copiesTheThemeIntoQqsThemeFolder() throws Exception {
        // 1103 is one of the folder numbers the copy matches.
        File qqTheme = qqThemeFolder("1103");
        File old = new File(qqTheme, "drawable-xhdpi/old.png");
        PathUtils.writeText(old.getPath(), "old");
        // The entry sits under drawable-hdpi but is expected under drawable-xhdpi, and the old
        // file is expected to be gone, so the copy replaces the folder's contents. The confirm is
        // expected to name the package's file.
        assertEquals("blue.zip", apply(theme("blue.zip", "drawable-hdpi/skin_chat_background.png")));
        assertEquals(activity.getString(R$string.qq_theme_using_ok), outcome());
        assertTrue(new File(qqTheme, "drawable-xhdpi/skin_chat_background.png").isFile());
        assertFalse(old.exists());
    }

    @Test
    public void aMissingFileAndAFileWithoutThemeEntriesAreReported() throws Exception {
        // No file is written for this path, so OK on the confirm leads to the not-exists error. A
        // zip whose only entry is readme.txt then gives the invalid-format error.
        apply(new File(StorageUtils.getAppDir(context(), "package"), "gone.zip").getPath());
        assertEquals("出错了，主题文件不存在！", outcome());
        apply(theme("notes.zip", "readme.txt"));
        assertEquals("出错了，主题文件格式无效！", outcome());
    }

    @Test
    public void noMatchingThemeFolderAsksToOpenQq() throws Exception {
        // 2000 is not among the matched numbers, so nothing lands in it and the unused message
        // shows.
        File other = qqThemeFolder("2000");
        apply(theme("blue.zip", "drawable-xhdpi/skin_chat_background.png"));
        assertEquals(activity.getString(R$string.qq_theme_using_unused), outcome());
        assertEquals(0, other.list().length);
    }

    @Test
    public void whenQqCannotBeThemedTheStoredReasonShows() throws Exception {
        // With qq_theme_available false no confirm is pressed; the stored qq_theme_result text is
        // expected as the shown message right away.
        PrefsUtil.putBoolean(context(), "qq_theme_available", false);
        PrefsUtil.putString(context(), "qq_theme_result", activity.getString(R$string.qq_valid_uninstall));
        QqThemeHelper.applyThemeFile(activity, theme("blue.zip", "drawable-xhdpi/a.png"));
        assertEquals(activity.getString(R$string.qq_valid_uninstall), message());
    }

    /** Writes a theme package holding one entry in the app's package folder. */
    private static String theme(String name, String entry) throws Exception {
        return zip(new File(StorageUtils.getAppDir(context(), "package"), name), entry).getPath();
    }

    /** Starts applying the file, presses OK on its confirm and returns the confirm's text. */
    private String apply(String path) throws Exception {
        QqThemeHelper.applyThemeFile(activity, path);
        String asked = message();
        press(DialogInterface.BUTTON_POSITIVE);
        return asked;
    }

    /** The message shown once the unzip and copy tasks (each behind a progress dialog) are done. */
    private String outcome() throws Exception {
        // Waits on the type of the latest dialog, not on its text, because the unzip and the copy
        // each show a progress dialog before the result dialog appears; the wait lasts up to
        // idleUntil's 5 s.
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return message();
    }
}
