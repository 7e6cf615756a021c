/*
 * Supplies PagerFragment with the manage layout, its two pages, and the ids of the page container,
 * the tab group and the initially checked tab. The base class builds the pager from these
 * overrides.
 */
package net.selnedex.zensabex.settings;

import java.util.ArrayList;

import com.valrovia.framework.base.PagerFragment;

import net.selnedex.ZensaBex.R$id;
import net.selnedex.ZensaBex.R$layout;

/**
 * Pager with a market page and an overview page. The container, tab group and default tab ids must
 * all exist in R$layout.manage.
 */
public class ManagePagerFragment extends PagerFragment {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.base.PagerFragment#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		return R$layout.manage;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.base.PagerFragment#getFragments()
	 */
	@Override
	protected ArrayList getFragments() {
		// Each call builds a new list with new fragment instances.
		ArrayList pages = new ArrayList();
		// The market page comes first and the overview page second; the base class receives the
		// pages in this order.
		pages.add(new ThemeMarketFragment());
		pages.add(new ThemeOverviewFragment());
		return pages;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.base.PagerFragment#getContainerId()
	 */
	@Override
	protected int getContainerId() {
		return R$id.manage_tab_content;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.base.PagerFragment#getTabGroupId()
	 */
	@Override
	protected int getTabGroupId() {
		return R$id.manage_tab_host;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.base.PagerFragment#getDefaultCheckedId()
	 */
	@Override
	protected int getDefaultCheckedId() {
		// manage_tab_qq is the tab checked when the pager first shows.
		return R$id.manage_tab_qq;
	}
}
