/*
 * Builds a two-tab radio pager from the diy layout, placing SkinEditorFragment and then
 * ThemeEditorFragment into the diy_tab_content container. The tab group is diy_tab_host, and
 * diy_tab_qq is checked at start.
 */
package net.selnedex.zensabex.settings;

import java.util.ArrayList;

import com.valrovia.framework.base.RadioTabFragment;

import net.selnedex.ZensaBex.R$id;
import net.selnedex.ZensaBex.R$layout;

public class ThemePagerFragment extends RadioTabFragment {
	@Override
	protected int getLayoutId() {
		return R$layout.diy;
	}

	@Override
	protected ArrayList getFragments() {
		ArrayList fragments = new ArrayList<>();
		fragments.add(new SkinEditorFragment());
		fragments.add(new ThemeEditorFragment());
		return fragments;
	}

	@Override
	protected int getContainerId() {
		return R$id.diy_tab_content;
	}

	@Override
	protected int getTabGroupId() {
		return R$id.diy_tab_host;
	}

	@Override
	protected int getDefaultCheckedId() {
		return R$id.diy_tab_qq;
	}

}
