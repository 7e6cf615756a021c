/*
 * Checks the main activity's shell. It covers tab switching through a RadioGroup whose fragments
 * are tagged with each tab's view id, and a first-run help prompt gated by the help_readed
 * preference. It also covers an announcement that is fetched, cached, and shown only when it
 * changes, and a timed double back press that exits. The shown helper enforces that exactly one
 * tagged tab fragment is visible at a time.
 */
package net.selnedex.ZensaBex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.valrovia.framework.util.PrefsUtil;
import com.valrovia.framework.web.Announcement;

import net.selnedex.zensabex.settings.AboutFragment;
import net.selnedex.zensabex.settings.ThemePagerFragment;
import net.selnedex.zensabex.settings.ThemeSearchPagerFragment;
import net.selnedex.zensabex.settings.ManagePagerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's four tabs each show their fragment, and going back to a tab shows the same instance; the help
 * prompt until it is read; the announcement fetched and cached; back twice to exit.
 */
public class MainScreenTest extends AppTestBase {

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        licensed();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) activity.findViewById(R$id.main_tab_host);
        Class<?>[] expected = {ThemeSearchPagerFragment.class, ThemePagerFragment.class, ManagePagerFragment.class,
                AboutFragment.class};
        // Kept so the final check can compare instances and not just classes.
        Fragment first = shown(activity, tabs, 0);
        assertTrue(expected[0].isInstance(first));
        for (int i = 0; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            idleUntil(() -> true);
            assertTrue(expected[i].isInstance(shown(activity, tabs, i)));
        }
        tabs.getChildAt(0).performClick();
        idleUntil(() -> true);
        // Returning to tab 0 must reuse the fragment made first rather than build a new one.
        assertSame(first, shown(activity, tabs, 0));
    }

    @Test
    public void helpPromptShowsUntilReadAndOpensHelp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Held so the second launch can be shown to add no new dialog.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("第一次使用？先看看使用帮助吧。", message());
        press(DialogInterface.BUTTON_POSITIVE);
        // Pressing OK both stores the read flag and starts HelpActivity.
        assertTrue(PrefsUtil.getBoolean(activity, "help_readed"));
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once the flag is set, a new MainActivity shows no prompt, so the latest dialog is still
        // the earlier one.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void announcementIsFetchedCachedAndAChangeIsShown() throws Exception {
        licensed();
        // In the Java source the announced text holds a backslash and an n, yet the cached content
        // expected below has a real newline, so the client turns the escape into a line break.
        server.announce("第一条\\n公告", "");
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the cached content stops starting with the default prefix, which means the
        // fetch result has been stored.
        idleUntil(() -> !Announcement.getContent(first).startsWith("欢迎"));
        assertEquals("第一条\n公告", Announcement.getContent(first));
        // A first announcement is only cached, with no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.announce("第二条", "http://news.example/item.html");
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A content different from the cache is shown in a dialog and then replaces the cache.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("第二条", message());
        assertEquals("第二条", Announcement.getContent(second));
    }

    @Test
    public void backTwiceWithinTheIntervalExits() throws Exception {
        licensed();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals("再按一次退出软件", ShadowToast.getTextOfLatestToast());
        // 2500 ms after the first press, the second press does not finish the activity, so the
        // exit window is shorter than that. That press starts a new window, and the press 1000 ms
        // later falls inside it and exits.
        idleFor(2500);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idleFor(1000);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** The one tab fragment showing, which must be the one tagged with tab i's id. */
    private static Fragment shown(MainActivity activity, RadioGroup tabs, int i) {
        // Walks every tab, looks up the fragment tagged with that tab's id, and fails if two are
        // visible. It then requires the single visible one to be tab i's fragment; with none
        // visible, that lookup must also return null.
        Fragment shown = null;
        for (int t = 0; t < tabs.getChildCount(); t++) {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(tabs.getChildAt(t).getId()));
            if (f != null && f.isVisible()) {
                assertSame(null, shown);
                shown = f;
            }
        }
        assertSame(activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(tabs.getChildAt(i).getId())), shown);
        return shown;
    }
}
