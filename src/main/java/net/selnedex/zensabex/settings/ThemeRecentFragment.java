/*
 * Static page used as the second tab of ThemeSearchPagerFragment; it only supplies its layout id.
 */
package net.selnedex.zensabex.settings;

import com.valrovia.framework.base.BaseFragment;

import net.selnedex.ZensaBex.R$layout;

public class ThemeRecentFragment extends BaseFragment {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.base.BaseFragment#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		return R$layout.store_ime;
	}
}
