/*
 * Lists the phone's themes or materials of one kind. onCreate reads the kind code from the extra,
 * titles the screen from TITLES, wires the hint and the list adapter, then starts a ThemeScanTask
 * with this activity as its listener. The task answers with either onThemesFound, which fills the
 * adapter and hides the hint, or onEmpty, which shows the hint. onDestroy starts a
 * CacheCleanThread before the base class tears the activity down.
 */
package net.selnedex.ZensaBex;

import android.os.Bundle;
import android.view.View;

import com.valrovia.framework.base.BackableActivity;
import com.valrovia.framework.util.UrlOpener;

import java.util.ArrayList;

import net.selnedex.adapter.ThemeManageAdapter;
import net.selnedex.theme.ThemeScanListener;
import net.selnedex.theme.ThemeScanTask;

/**
 * The local themes of one kind, given as the extra code "0" to "7" (see ThemeScanTask): scanned
 * into a list whose rows apply, share or delete a theme. When there is none the hint shows; it
 * opens the materials list. Leaving the screen clears the cache folder.
 */
public class DealActivity extends BackableActivity implements ThemeScanListener {

    /** The titles of the kinds, by code. */
    private static final String[] TITLES = { "下载的主题包", "我DIY的主题", "QQ收到的主题", "QQ官方主题",
            "背景素材", "图标素材", "气泡素材", "颜色素材" };

    private ThemeManageAdapter adapter;

    @Override
    protected View createContentView() {
        return inflateView(R$layout.deal_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be a numeric String from "0" to "7": parseInt throws on anything else,
        // and a larger number runs past the end of TITLES.
        final String kind = (String) UrlOpener.getExtra(activity);
        contextHelper.selectView(R$id.deal_title).setText(TITLES[Integer.parseInt(kind)]);
        contextHelper.selectView(R$id.deal_hint).setOnClick(new MaterialClickListener(this));
        adapter = new ThemeManageAdapter(activity);
        contextHelper.selectView(R$id.deal_list).setAdapter(adapter);

        // The same kind string that picked the title is what the scan receives.
        final ThemeScanTask task = new ThemeScanTask(activity);
        task.setListener(this);
        task.execute(kind);
    }

    @Override
    public void onThemesFound(ArrayList themes) {
        adapter.setThemes(themes, null);
        contextHelper.selectView(R$id.deal_hint).hide();
    }

    @Override
    public void onEmpty() {
        contextHelper.selectView(R$id.deal_hint).show();
    }

    @Override
    protected void onDestroy() {
        new CacheCleanThread(this).start();
        super.onDestroy();
    }
}
