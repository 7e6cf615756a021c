/*
 * Drives the more tab's clear button. clear confirms and waits for the finish dialog, and seed
 * fills a theme root with a file and a folder tree so that emptying it shows. start installs QQ of
 * a given version before building a new main screen, which is how the tests switch the root that
 * gets cleared.
 */
package net.selnedex.ZensaBex;

import android.content.DialogInterface;
import android.content.Intent;

import com.valrovia.framework.util.StorageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clearing the QQ theme folders from "more" (WorkspaceCleanTask after a confirm). QQ is installed, so its theme root
 * (QqThemeHelper.getThemePath) lies on Robolectric's external storage and no root shell runs.
 */
public class ClearThemesTest extends AppTestBase {
    private static final String DEFAULT_ROOT = "tencent/MobileQQ/theme_pkg/using_theme_res/";
    /**
     * The 4.2 root sits under its own version folder, beside the default one.
     */
    private static final String ROOT_42 = "tencent/MobileQQ/theme_pkg/4.2/using_theme_res/";

    @Test
    public void clearEmptiesTheThemeRootAndKeepsIt() throws Exception {
        MainActivity main = start("5.0");
        File root = seed(DEFAULT_ROOT);

        main.findViewById(R$id.more_diy_clear).performClick();
        // Cancelling the confirm deletes nothing: readme.txt and 1103 remain.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, root.list().length);

        clear(main);
        // The root itself survives; only what is inside it goes.
        assertTrue(root.isDirectory());
        assertArrayEquals(new String[0], root.list());

        // OK on the finish dialog shows the restart toast and starts QQ's splash screen.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R$string.qq_restart), ShadowToast.getTextOfLatestToast());
        Intent qq = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq.activity.SplashActivity", qq.getComponent().getClassName());
    }

    /** The root follows QQ's version: 4.2 has its own folder, and before 4.2 there is none, so nothing is deleted. */
    @Test
    public void themeRootFollowsQqVersion() throws Exception {
        // 4.2.1 selects the 4.2 root, so only root42 empties and the default root keeps both
        // entries.
        MainActivity main = start("4.2.1");
        File defaultRoot = seed(DEFAULT_ROOT);
        File root42 = seed(ROOT_42);
        clear(main);
        assertArrayEquals(new String[0], root42.list());
        assertEquals(2, defaultRoot.list().length);

        main = start("4.1.0");
        // Refilling root42 works because the clear above emptied it, so the mkdirs in seed returns
        // true again. With 4.1.0 both roots then keep their 2 entries.
        seed(ROOT_42);
        clear(main);
        assertEquals(2, defaultRoot.list().length);
        assertEquals(2, root42.list().length);
    }

    /** The more tab of the main screen, with QQ of that version installed. */
    private static MainActivity start(String qqVersion) throws Exception {
        // Installed before the screen is built, since each call builds a new MainActivity that
        // reads the version then.
        install("com.tencent.mobileqq", qqVersion);
        return mainTab(3);
    }

    /** A theme root holding a file and a folder tree. */
    private static File seed(String path) throws Exception {
        File root = new File(StorageUtils.getExternalRoot(context()) + path);
        assertTrue(new File(root, "1103/drawable-xhdpi").mkdirs());
        assertTrue(new File(root, "1103/drawable-xhdpi/skin_background.png").createNewFile());
        assertTrue(new File(root, "readme.txt").createNewFile());
        return root;
    }

    /** Confirms the clear and waits for the done dialog. */
    private static void clear(MainActivity main) throws Exception {
        main.findViewById(R$id.more_diy_clear).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        String finish = main.getString(R$string.qq_theme_using_delete_finish);
        // The clear runs in the background, so the test waits on the finish text; the assert after
        // it turns a timeout into a failure.
        idleUntil(() -> finish.equals(message()));
        assertEquals(finish, message());
    }
}
