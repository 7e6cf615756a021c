/*
 * Drives the manage tab's local theme screens under Robolectric. setUp installs the
 * com.tencent.mobileqq package and opens main tab 2. Each test first writes zip theme files into
 * the folders that get scanned. open then clicks a manage entry, rebuilds DealActivity from the
 * intent that click started, and waits until its list has rows. rows and row idle the main looper
 * before reading children, so every assertion sees the list as the adapter last laid it out.
 */
package net.selnedex.ZensaBex;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.valrovia.framework.util.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manage tab's local theme lists (ThemeMarketFragment -> DealActivity -> ThemeScanTask): the rows found, and
 * each row's apply, share and delete. QQ is installed (version 5.0) so its theme root is on Robolectric's external
 * storage, never a host path.
 */
public class LocalThemesTest extends AppTestBase {
    /**
     * Shared by open, which clicks manage entries on this activity and reads the intent it starts
     * next.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        install("com.tencent.mobileqq", "5.0");
        main = mainTab(2);
    }

    @Test
    public void listsAppliesSharesAndDeletesThemes() throws Exception {
        String dir = StorageUtils.getAppDir(context(), "background");
        theme(dir + "sea.qqbg");
        theme(dir + "sky.qqbg");
        // The name has a scanned extension but the content is not a zip, and the expected rows
        // leave it out, so the scan looks at content and not only at the name.
        Files.write(Paths.get(dir + "notes.qqbg"), "not a zip".getBytes());

        DealActivity deal = open(R$id.manage_qq_background);
        ListView list = (ListView) deal.findViewById(R$id.deal_list);
        // Compared in order, so the scan must put sea before sky.
        assertEquals(Arrays.asList("sea.qqbg", "sky.qqbg"), rows(list));
        assertEquals(View.GONE, deal.findViewById(R$id.deal_hint).getVisibility());

        // apply: the row asks to confirm its file (ApplyThemeTest applies)
        click(row(list, 0), R$id.manager_list_use);
        // Only the confirmation text is checked here, and it has to name the file of the tapped
        // row.
        assertTrue(message().contains("sea.qqbg"));

        // share: a copy in the share folder is sent to QQ; without QQ's screen the failure message shows
        click(row(list, 1), R$id.manager_list_share);
        // Confirming the share writes the copy into the share folder before the send intent is
        // started, so the file exists even when the send fails later.
        press(DialogInterface.BUTTON_POSITIVE);
        File copy = new File(StorageUtils.getShareDir(context()), "sky.qqbg");
        assertTrue(copy.isFile());
        Intent sent = shadowOf(deal).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getComponent().getPackageName());
        assertEquals(Uri.fromFile(copy), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // With checkActivities on, Robolectric's startActivity throws when no activity resolves
        // the intent, so the next share takes the failure branch and shows its message.
        shadowOf((Application) context()).checkActivities(true);
        click(row(list, 1), R$id.manager_list_share);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("很不幸，QQ分享失败！", message());

        // delete: asks, removes file and row; the hint shows when the last one goes
        click(row(list, 0), R$id.manager_list_delete);
        // The negative button must leave the file on disk.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(dir + "sea.qqbg").exists());
        click(row(list, 0), R$id.manager_list_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(dir + "sea.qqbg").exists());
        // The toast carries the deleted file's name after a fixed prefix.
        assertEquals("已删除：sea.qqbg", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("sky.qqbg"), rows(list));
        click(row(list, 0), R$id.manager_list_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(dir + "sky.qqbg").exists());
        // After the last row goes, the adapter is empty and the hint that was GONE when the list
        // opened is visible again.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, deal.findViewById(R$id.deal_hint).getVisibility());
    }

    /** Each manage entry opens the list of its code, and each code scans its own folder with its own extensions. */
    @Test
    public void eachEntryScansItsFolderAndExtensions() throws Exception {
        String root = StorageUtils.getExternalRoot(context());
        String[] dirs = { StorageUtils.getAppDir(context(), "package"), StorageUtils.getAppDir(context(), "custom"),
                root + "tencent/QQfile_recv/", root + "tencent/mobileqq/theme_pkg/QQThemePkg/pkg/",
                StorageUtils.getAppDir(context(), "background"), StorageUtils.getAppDir(context(), "tabicon"),
                StorageUtils.getAppDir(context(), "bubble"), StorageUtils.getAppDir(context(), "color") };
        // Each inner array is listed in sorted order so it can equal the sorted scan result. Every
        // folder also gets decoy.txt, which must never appear.
        String[][] names = { { "k0.qqtheme" }, { "k1.qqtheme" }, { "k2.qqtheme", "k2.qth", "k2.zip" }, { "k3.zip" },
                { "k4.qqbg" }, { "k5.qqtab" }, { "k6.qqbubble" }, { "k7.qqcolor" } };
        int[] entries = { R$id.manage_qq_package, R$id.manage_qq_diy, R$id.manage_qq_receive, R$id.manage_qq_tencent,
                R$id.manage_qq_background, R$id.manage_qq_tabicon, R$id.manage_qq_bubble, R$id.manage_qq_color };
        // All eight folders are filled before any list opens, so each entry's scan also proves it
        // skips the other entries' folders and extensions.
        for (int code = 0; code < 8; code++) {
            new File(dirs[code]).mkdirs();
            theme(dirs[code] + "decoy.txt");
            for (String name : names[code]) {
                theme(dirs[code] + name);
            }
        }
        for (int code = 0; code < 8; code++) {
            ListView list = (ListView) open(entries[code]).findViewById(R$id.deal_list);
            List<String> found = rows(list);
            // A null comparator means natural String order, because the test does not fix the
            // order the scan returns files in.
            found.sort(null);
            // The message names the failing entry index.
            assertEquals("code " + code, Arrays.asList(names[code]), found);
        }
    }

    /**
     * Clicks the entry on main, checks that the started intent targets DealActivity, and builds
     * that activity from the same intent so its extras arrive. The wait needs at least one row, so
     * this is only called where the folder holds matching files.
     */
    private DealActivity open(int entry) throws Exception {
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DealActivity.class.getName(), intent.getComponent().getClassName());
        DealActivity deal = Robolectric.buildActivity(DealActivity.class, intent).setup().get();
        ListView list = (ListView) deal.findViewById(R$id.deal_list);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        return deal;
    }

    /**
     * Reads each row's name view, in adapter order, through row.
     */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(row(list, i).findViewById(R$id.manager_list_name)));
        }
        return names;
    }

    private static View row(ListView list, int i) {
        // getChildAt returns only laid-out children, so the looper is idled first; after a delete
        // this lets the list rebuild before i is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.getChildAt(i);
    }

    private static void click(View row, int button) {
        row.findViewById(button).performClick();
    }

    /** A theme package: a zip with a drawable entry named after the file. */
    private static void theme(String path) throws IOException {
        // The regex drops everything from the first dot: sea.qqbg gives the entry
        // drawable-xhdpi/sea.png, and k2.qth gives drawable-xhdpi/k2.png.
        zip(new File(path), "drawable-xhdpi/" + new File(path).getName().replaceAll("\\..*", "") + ".png");
    }
}
