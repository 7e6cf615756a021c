package net.selnedex.zensabex.settings;

import java.util.ArrayList;

import com.valrovia.framework.base.PagerFragment;

import net.selnedex.ZensaBex.R;

/**
 * Search pager with the category search page first and the recent page second. All ids come from
 * R.layout.app_search_pager.
 */
public class ThemeSearchPagerFragment extends PagerFragment {
	@Override
	protected int getLayoutId() {
		return R.layout.app_search_pager;
	}

	@Override
	protected ArrayList getFragments() {
		ArrayList issues = new ArrayList();
		issues.add(new ThemeSearchFragment());
		issues.add(new ThemeRecentFragment());
		return issues;
	}

	@Override
	protected int getContainerId() {
		return R.id.app_search_pager_fragment;
	}

	@Override
	protected int getTabGroupId() {
		return R.id.app_search_pager_tab_group;
	}

	@Override
	protected int getDefaultCheckedId() {
		return R.id.app_search_pager_tab_group_tab1;
	}


}
