/*
 * Hosts the four main tabs through TabhostActivity, which takes the fragment list, the content
 * container id and the tab group id from the overrides here. After the base setup, onCreate shows
 * the announcement. Then, until the help_readed preference is true, it asks through a confirm
 * dialog whether to read the help.
 */
package net.selnedex.ZensaBex;

import android.os.Bundle;
import android.view.View;

import com.valrovia.framework.base.TabhostActivity;
import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.util.PrefsUtil;

import java.util.ArrayList;

import net.selnedex.zensabex.settings.AboutFragment;
import net.selnedex.zensabex.settings.ThemePagerFragment;
import net.selnedex.zensabex.settings.ThemeSearchPagerFragment;
import net.selnedex.zensabex.settings.ManagePagerFragment;

/**
 * The main screen after the splash: four tabs (store, DIY, manage, more) that switch their
 * fragments, the announcement, and on the first run a prompt to read the help. Back twice exits
 * (ExitableActivity).
 */
public class MainActivity extends TabhostActivity {

    @Override
    protected View createContentView() {
        return inflateView(R$layout.main);
    }

    /** In the order of the RadioButtons in main_tab_host. */
    @Override
    protected ArrayList getTabFragments() {
        // Each call builds new fragment instances in a new list.
        ArrayList fragments = new ArrayList();
        fragments.add(new ThemeSearchPagerFragment());
        fragments.add(new ThemePagerFragment());
        fragments.add(new ManagePagerFragment());
        fragments.add(new AboutFragment());
        return fragments;
    }

    @Override
    protected int getContainerId() {
        return R$id.main_tab_content;
    }

    @Override
    protected int getTabLayoutId() {
        return R$id.main_tab_host;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The announcement is shown on every start, before the first-run check.
        showAnnouncement();
        // HelpClickCallback sets "help_readed" when the prompt is confirmed, so it stops showing.
        if (!PrefsUtil.getBoolean(activity, "help_readed")) {
            DialogUtils.confirm(activity, "第一次使用？先看看使用帮助吧。", new HelpClickCallback(this));
        }
    }
}
