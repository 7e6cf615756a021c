package net.selnedex.ZensaBex;

import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import net.selnedex.zensabex.settings.AboutFragment;
import net.selnedex.zensabex.settings.ThemePagerFragment;
import net.selnedex.zensabex.settings.ThemeSearchPagerFragment;
import net.selnedex.zensabex.settings.ZensaBexPagerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J3: the main screen's four tabs each show their fragment, and going back to a tab shows the same instance. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        licensed();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) activity.findViewById(R$id.main_tab_host);
        Class<?>[] expected = {ThemeSearchPagerFragment.class, ThemePagerFragment.class, ZensaBexPagerFragment.class,
                AboutFragment.class};
        Fragment first = shown(activity, tabs, 0);
        assertTrue(expected[0].isInstance(first));
        for (int i = 0; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            idleUntil(() -> true);
            assertTrue(expected[i].isInstance(shown(activity, tabs, i)));
        }
        tabs.getChildAt(0).performClick();
        idleUntil(() -> true);
        assertSame(first, shown(activity, tabs, 0));
    }

    /** The one tab fragment showing, which must be the one tagged with tab i's id. */
    private static Fragment shown(MainActivity activity, RadioGroup tabs, int i) {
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
