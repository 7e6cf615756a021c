/*
 * Fragment that switches tabs from a RadioGroup in the host activity. onActivityCreated finds the
 * group, registers itself as its listener, checks that getFragments gives one fragment per radio
 * button, then selects the checked or default tab. Each onCheckedChanged call hides every visible
 * tab fragment in one transaction. It then shows the fragment already added under the checked
 * button's id, or adds it to the container on first use, and calls onTabSwitched.
 */
package com.valrovia.framework.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.util.Logger;

import java.util.ArrayList;

/**
 * 用 RadioGroup 的 onCheckedChanged 事件处理 tab 的切换和 fragment 的创建与切换<br>
 * RadioGroup：必须指定 id, 用来获取 RadioGroup, setOnCheckedChangeListener<br>
 * 
 */
public abstract class RadioTabFragment extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener {
	protected FragmentActivity hostActivity;
	/**
	 * Element i belongs to the i-th child of the radio group; onCheckedChanged casts each element
	 * to Fragment.
	 */
	protected ArrayList fragments;

	/**
	 * 获取 fragment 的容器
	 * 
	 * @return
	 */
	protected abstract int getContainerId();

	/**
	 * 获取 tab 所在的 RadioGroup 的 id
	 * 
	 * @return
	 */
	protected abstract int getTabGroupId();

	/**
	 * 初始化 fragment 列表, 每个元素的顺序必须要和 RadioGroup 中的子元素顺序一致
	 * 
	 * @return
	 */
	protected abstract ArrayList getFragments();

	/**
	 * 没有 tab 被选中时默认选中的 tab id
	 * 
	 * @return
	 */
	protected abstract int getDefaultCheckedId();

	// 切换 tab 时的动作
	protected void onTabSwitched(RadioGroup tabGroup, int checkedId,
			Fragment currentFragment) {
		RadioButton rb = (RadioButton) tabGroup.findViewById(checkedId);
		Logger.debug("tab is switched to fragment " + rb.getText());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.hostActivity = getActivity();
		RadioGroup tabGroup = (RadioGroup) this.hostActivity
				.findViewById(this.getTabGroupId());
		tabGroup.setOnCheckedChangeListener(this);

		// 初始化 fragment 列表
		Logger.debug("initial all fragments in tabhost fragment");
		this.fragments = this.getFragments();
		if (this.fragments == null) {
			MessageDialogs.show(this.hostActivity,
					"程序框架错误：请先初始化tab所需的fragment");
			// On either setup error a dialog is shown and no tab gets selected.
			return;
		}

		int tabCount = tabGroup.getChildCount();
		int fragmentCount = this.fragments.size();
		if (fragmentCount != tabCount) {
			MessageDialogs.show(this.hostActivity,
					"程序框架错误：tab与fragment必须一一对应");
			return;
		}

		int tabSelectedId = tabGroup.getCheckedRadioButtonId();
		// getCheckedRadioButtonId gives -1 when no button is checked, so the subclass default is
		// used; onCheckedChanged is then called directly because nothing was checked to fire the
		// listener.
		if (tabSelectedId == -1)
			tabSelectedId = this.getDefaultCheckedId();
		this.onCheckedChanged(tabGroup, tabSelectedId);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction ft = this.hostActivity.getSupportFragmentManager()
				.beginTransaction();
		int tabCount = group.getChildCount();
		Logger.debug(tabCount + " fragments will be hidden");
		for (int i = 0; i < tabCount; i++) {
			Fragment fragment = (Fragment) this.fragments.get(i);
			// Tags each radio button with its fragment so the checked one can be fetched by view
			// id below.
			group.getChildAt(i).setTag(fragment);
			if (fragment.isVisible()) {
				ft.hide(fragment);
			}
		}

		Fragment currentFragment = this.hostActivity.getSupportFragmentManager()
				.findFragmentByTag(String.valueOf(checkedId));
		if (currentFragment == null) {
			currentFragment = (Fragment) group.findViewById(checkedId).getTag();
			ft.add(this.getContainerId(), currentFragment, String.valueOf(checkedId));
		} else {
			ft.show(currentFragment);
		}

		ft.commit();
		this.onTabSwitched(group, checkedId, currentFragment);
	}

}
