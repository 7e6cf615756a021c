/*
 * Tests the "more" tab and the version check. moreTab opens main tab 3 and clears Robolectric's
 * dialog record, so each test sees only the dialogs it causes. Announcements are fed through the
 * "announce" preference map, while versions come from server.publishVersion. The version tests
 * follow the check's dialogs: a progress dialog, then the result alert, then the saved download,
 * plus an offline path that shows one alert and nothing else. findText searches the readme
 * dialog's view tree for a text view that matches exactly.
 */
package net.selnedex.ZensaBex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valrovia.framework.util.AssetUtils;
import com.valrovia.framework.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "more" tab (announcement, readme, version, share, help, QQ groups) and the update check. */
public class MoreTabTest extends AppTestBase {

    @Test
    public void moreTabShowsVersionReadmeShareAndHelp() throws Exception {
        MainActivity activity = moreTab();
        // The version label is the app name followed by v1.0.
        assertEquals("ZensaBex v1.0", text(activity.findViewById(R$id.more_version)));

        activity.findViewById(R$id.more_readme).performClick();
        idleUntil(() -> true);
        String readme = AssetUtils.readAsset(activity, "readme.txt");
        assertTrue(readme.startsWith("ZensaBex"));
        // findText yields null when no view in the dialog shows the whole readme text.
        assertReadsOnDialog(findText(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), readme));

        activity.findViewById(R$id.more_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share text is wrapped in a chooser, so the real intent is read from EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R$string.app_share, "http://app.skins.example"),
                share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R$id.more_help).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void announcementDialogWithAndWithoutAnAddress() throws Exception {
        MainActivity activity = moreTab();
        View announce = activity.findViewById(R$id.more_announce);
        // The cache is written straight into preferences as a map with content and url keys. An
        // empty url gives a plain dialog whose negative button is GONE.
        Map<String, String> cached = new HashMap<String, String>();
        cached.put("content", "新公告");
        cached.put("url", "");
        PrefsUtil.put(activity, "announce", cached);
        announce.performClick();
        AlertDialog plain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新公告", message());
        assertEquals(View.GONE, plain.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // The same map is stored again, now with a url, before the next click reads it.
        cached.put("url", "http://files.example/app/new.apk");
        PrefsUtil.put(activity, "announce", cached);
        announce.performClick();
        AlertDialog withUrl = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("去下载", withUrl.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the cached url as the data of a new intent.
        assertEquals("http://files.example/app/new.apk", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void qqGroupsOpenTheCardAndCopyTheNumber() throws Exception {
        MainActivity main = moreTab();
        main.findViewById(R$id.more_troop).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        QqTroopActivity activity = Robolectric.buildActivity(QqTroopActivity.class, open).setup().get();
        ListView list = (ListView) activity.findViewById(R$id.qq_troop_list);
        // populateItems creates the child views, so getChildAt(1) is the second group's row.
        shadowOf(list).populateItems();
        View row = list.getChildAt(1);
        assertEquals("100000002", text(row.findViewById(R$id.qq_troop_name)));

        row.findViewById(R$id.qq_troop_see).performClick();
        String card = shadowOf(activity).getNextStartedActivity().getDataString();
        // The card link must carry the group number in uin together with card_type=group.
        assertTrue(card.startsWith("mqqapi://card/show_pslcard?") && card.contains("uin=100000002&card_type=group"));

        row.findViewById(R$id.qq_troop_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制群号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // Version code 2 is above the app's own code, so an update is offered.
        server.publishVersion(2, "2.0", "修复问题");
        MainActivity activity = moreTab();
        activity.findViewById(R$id.more_upgrade).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Waits until an alert other than the progress dialog is the latest, which means the check
        // has answered.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != progress);
        assertFalse(progress.isShowing());
        assertEquals("修复问题", message());
        press(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String saved = ShadowToast.getTextOfLatestToast();
        // The toast holds a fixed prefix followed by the saved path, and the path ends with the
        // app name and version plus .apk.
        assertTrue(saved, saved.startsWith("文件已保存到：") && saved.endsWith("/ZensaBex v1.0.apk"));
        // Cutting off the prefix leaves the path, and opening it as a zip with a manifest entry
        // shows that a real apk was saved.
        try (ZipFile apk = new ZipFile(new File(saved.substring("文件已保存到：".length())))) {
            assertNotNull(apk.getEntry("AndroidManifest.xml"));
        }
    }

    @Test
    public void sameVersionIsCurrentAndOfflineSendsNothing() throws Exception {
        // The same version code as the app's means no update is offered.
        server.publishVersion(1, "1.0", "");
        MainActivity activity = moreTab();
        View upgrade = activity.findViewById(R$id.more_upgrade);
        upgrade.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != progress);
        assertEquals("当前已是最新版本：1.0", message());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the check stops before any request.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The count is cleared so the next two asserts show that the offline alert is the only
        // dialog and no progress dialog appeared.
        ShadowDialog.reset();
        upgrade.performClick();
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络不可用，请稍候再试！", message());
        assertSame(offline, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** The main screen, licensed, with the "more" tab chosen. */
    private static MainActivity moreTab() throws Exception {
        MainActivity activity = mainTab(3);
        ShadowDialog.reset();
        return activity;
    }

    /** The text view under view that shows exactly this text, or null. */
    private static TextView findText(View view, String text) {
        // Depth-first search. A TextView is a leaf: it matches or yields null, and the search goes
        // on with its siblings. A view that is neither a TextView nor a ViewGroup fails the loop
        // condition and gives null.
        if (view instanceof TextView) {
            return text.equals(text(view)) ? (TextView) view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
