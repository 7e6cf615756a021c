package net.selnedex.ZensaBex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.PrefsUtil;
import com.valrovia.framework.util.StorageUtils;

import net.selnedex.QqThemeHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: applying a theme file: confirm, unzip into the workspace, copy into QQ's theme folders (installed QQ 5.0). */
public class ApplyThemeTest extends AppTestBase {
    private Activity activity;
    /** The folder of the themes QQ uses, on external storage (QqThemeHelper.getThemePath for QQ above 4.2). */
    private File qqThemes;

    @Before
    public void installQq() {
        licensed();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = "5.0.0";
        shadowOf(context().getPackageManager()).installPackage(qq);
        // QQ's theme folders are matched by number anywhere in their path: a storage root without digits
        // (Robolectric's temporary ones end in random digits)
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "sdcard").toAbsolutePath());
        qqThemes = new File(StorageUtils.getExternalRoot(context()) + "tencent/MobileQQ/theme_pkg/using_theme_res/");
        PathUtils.delete(qqThemes.getPath());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void copiesTheThemeIntoQqsThemeFolder() throws Exception {
        File old = new File(qqThemes, "1103/drawable-xhdpi/old.png");
        PathUtils.writeText(old.getPath(), "old");
        assertEquals("blue.zip", apply(theme("blue.zip", "drawable-hdpi/skin_chat_background.png")));
        assertEquals(activity.getString(R$string.qq_theme_using_ok), outcome());
        assertTrue(new File(qqThemes, "1103/drawable-xhdpi/skin_chat_background.png").isFile());
        assertFalse(old.exists());
    }

    @Test
    public void aMissingFileAndAFileWithoutThemeEntriesAreReported() throws Exception {
        apply(new File(StorageUtils.getAppDir(context(), "package"), "gone.zip").getPath());
        assertEquals("出错了，主题文件不存在！", outcome());
        apply(theme("notes.zip", "readme.txt"));
        assertEquals("出错了，主题文件格式无效！", outcome());
    }

    @Test
    public void noMatchingThemeFolderAsksToOpenQq() throws Exception {
        assertTrue(new File(qqThemes, "2000").mkdirs());
        apply(theme("blue.zip", "drawable-xhdpi/skin_chat_background.png"));
        assertEquals(activity.getString(R$string.qq_theme_using_unused), outcome());
        assertEquals(0, new File(qqThemes, "2000").list().length);
    }

    @Test
    public void whenQqCannotBeThemedTheStoredReasonShows() throws Exception {
        PrefsUtil.putBoolean(context(), "qq_theme_available", false);
        PrefsUtil.putString(context(), "qq_theme_result", activity.getString(R$string.qq_valid_uninstall));
        QqThemeHelper.applyThemeFile(activity, theme("blue.zip", "drawable-xhdpi/a.png"));
        assertEquals(activity.getString(R$string.qq_valid_uninstall), message());
    }

    /** Writes a theme package holding one entry in the app's package folder. */
    private String theme(String name, String entry) throws Exception {
        File file = new File(StorageUtils.getAppDir(context(), "package"), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(new byte[] {1, 2, 3});
        }
        return file.getPath();
    }

    /** Starts applying the file, presses OK on its confirm and returns the confirm's text. */
    private String apply(String path) throws Exception {
        QqThemeHelper.applyThemeFile(activity, path);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        String asked = message();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        return asked;
    }

    /** The message shown once the unzip and copy tasks (each behind a progress dialog) are done. */
    private String outcome() throws Exception {
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return message();
    }

    private static String message() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
