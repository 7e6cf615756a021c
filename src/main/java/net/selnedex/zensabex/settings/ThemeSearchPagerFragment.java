package net.selnedex.zensabex.settings;

import java.util.ArrayList;

import com.valrovia.framework.base.PagerFragment;

import net.selnedex.ZensaBex.R$id;
import net.selnedex.ZensaBex.R$layout;

/**
 * Search pager with the category search page first and the recent page second. All ids come from
 * R$layout.store.
 */
public class ThemeSearchPagerFragment extends PagerFragment {
	@Override
	protected int getLayoutId() {
		return R$layout.store;
	}

	@Override
	protected ArrayList getFragments() {
		ArrayList pages = new ArrayList();
		pages.add(new ThemeSearchFragment());
		pages.add(new ThemeRecentFragment());
		return pages;
	}

	@Override
	protected int getContainerId() {
		return R$id.store_tab_content;
	}

	@Override
	protected int getTabGroupId() {
		return R$id.store_tab_host;
	}

	@Override
	protected int getDefaultCheckedId() {
		return R$id.store_tab_qq;
	}


}
