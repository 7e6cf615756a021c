package net.selnedex.zensabex.settings;

import java.util.ArrayList;

import com.valrovia.framework.base.RadioTabFragment;

import net.selnedex.ZensaBex.R;

public class ThemePagerFragment extends RadioTabFragment {
	@Override
	protected int getLayoutId() {
		return R.layout.frag_theme;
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
		return R.id.viewContainer;
	}

	@Override
	protected int getTabGroupId() {
		return R.id.tabGroup;
	}

	@Override
	protected int getDefaultCheckedId() {
		return R.id.rdSkinEditor;
	}

}
