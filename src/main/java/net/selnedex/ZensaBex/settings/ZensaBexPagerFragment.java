package net.selnedex.zensabex.settings;

import java.util.ArrayList;

import com.valrovia.framework.base.PagerFragment;

import net.selnedex.ZensaBex.R;

/**
 * Pager with a market page and an overview page. The container, tab group and default tab ids must
 * all exist in R.layout.app_mine_pager.
 */
public class ZensaBexPagerFragment extends PagerFragment {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.base.PagerFragment#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.app_mine_pager;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.base.PagerFragment#getFragments()
	 */
	@Override
	protected ArrayList getFragments() {
		// Each call builds a new list with new fragment instances.
		ArrayList books = new ArrayList();
		books.add(new ThemeMarketFragment());
		books.add(new ThemeOverviewFragment());
		return books;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.base.PagerFragment#getContainerId()
	 */
	@Override
	protected int getContainerId() {
		return R.id.app_mine_pager_fragment;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.base.PagerFragment#getTabGroupId()
	 */
	@Override
	protected int getTabGroupId() {
		return R.id.app_mine_pager_tab_group;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.base.PagerFragment#getDefaultCheckedId()
	 */
	@Override
	protected int getDefaultCheckedId() {
		return R.id.app_mine_pager_tab_group_tab1;
	}
}
