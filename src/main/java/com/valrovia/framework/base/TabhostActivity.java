/*
 * Activity whose tabs are the children of a LinearLayout, each paired by position with a fragment
 * from getTabFragments. onCreate checks that the counts match, makes this activity the click
 * listener of every tab and shows the first fragment. A click hides each visible tab fragment,
 * then either shows the fragment already registered under the clicked tab's id and calls its
 * refresh, or adds it on first use. Finally switchTab redraws the tab backgrounds. Back-key
 * handling comes from ExitableActivity.
 */
package com.valrovia.framework.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.util.Logger;

import java.util.ArrayList;

/**
 * 以 LinearLayout 的子视图作为 tab，点击 tab 切换对应 fragment 的 Activity 基类
 * 
 */
public abstract class TabhostActivity extends ExitableActivity implements
		View.OnClickListener {
	protected LinearLayout tabLayout;
	/**
	 * Holds BaseFragment elements in the same order as the tab layout's children; onCreate and
	 * onClick cast each element to BaseFragment.
	 */
	protected ArrayList tabFragments;
	protected BaseFragment currentFragment;

	/**
	 * 初始化 fragment 列表, 每个元素的顺序必须要和布局 xml 中的 LinearLayout 中的子元素顺序一致
	 * 
	 * @return
	 */
	protected abstract ArrayList getTabFragments();

	/**
	 * 获取 fragment 的容器
	 * 
	 * @return
	 */
	protected abstract int getContainerId();

	/**
	 * 获取布局 tags 的 LinearLayout 容器 id
	 * 
	 * @return
	 */
	protected abstract int getTabLayoutId();

	// 未选中 tab 背景
	protected Drawable getUnselectedBackground() {
		return new ColorDrawable(Color.TRANSPARENT);
	}

	// 选中的 tab 背景
	protected Drawable getSelectedBackground() {
		// ARGB value: alpha 0x33 (51 of 255, about 20 percent opacity) over a light grey.
		return new ColorDrawable(0x33f1f1f1);
	}

	/**
	 * 切换 tab 的背景状态
	 * 
	 * @param tabsContainer
	 *            容纳所有 tab 的容器
	 * @param selectedTab
	 *            当前要被选中的 tab
	 * @param selectedFragment
	 *            当前的 fragment
	 */
	protected void switchTab(LinearLayout tabsContainer, View selectedTab,
			BaseFragment selectedFragment) {
		Logger.debug("tab is switched to fragment " + selectedTab.getId());
		int tabCount = tabsContainer.getChildCount();
		// Every tab is reset first, so only the selected tab ends up with the selected background.
		for (int i = 0; i < tabCount; i++) {
			View currentTab = tabsContainer.getChildAt(i);
			currentTab.setBackgroundDrawable(this.getUnselectedBackground());
		}
		selectedTab.setBackgroundDrawable(this.getSelectedBackground());
	}

	/**
	 * 隐藏内部所有 Fragment，附加或重用当前 fragment，切换 Tag 样式
	 */
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		int tabCount = this.tabLayout.getChildCount();
		Logger.debug(tabCount + " fragments will be hidden");
		for (int i = 0; i < tabCount; i++) {
			BaseFragment fragment = (BaseFragment) this.tabFragments.get(i);
			// Tags every tab with its fragment so the clicked view's tag gives the fragment at the
			// same index.
			this.tabLayout.getChildAt(i).setTag(fragment);
			if (fragment.isVisible()) {
				ft.hide(fragment);
			}
		}

		this.currentFragment = (BaseFragment) this.getSupportFragmentManager()
				.findFragmentByTag(String.valueOf(id));
		if (this.currentFragment == null) {
			Logger.debug("current fragment is first add");
			this.currentFragment = (BaseFragment) tabLayout.findViewById(id)
					.getTag();
			// A fragment already added cannot be added again, as the fragment manager throws, so
			// when it is attached but not under this tag, replace is used instead.
			if (!this.currentFragment.isAdded()) {
				ft.add(this.getContainerId(), this.currentFragment,
						String.valueOf(id));
			} else {
				ft.replace(this.getContainerId(), this.currentFragment,
						String.valueOf(id));
			}
		} else {
			Logger.debug("current fragment is not first add");
			ft.show(this.currentFragment);
			// Lets a reused fragment reload its data each time its tab is shown again;
			// BaseFragment's default only logs.
			this.currentFragment.refresh();
		}

		ft.commit();
		this.switchTab(this.tabLayout, v, this.currentFragment);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, which set the content view, so the tab layout can be found.
		this.tabLayout = ((LinearLayout) findViewById(getTabLayoutId()));

		// 初始化 fragment 列表
		Logger.debug("initial all fragments in tabhost activity");
		this.tabFragments = this.getTabFragments();
		if (this.tabFragments == null) {
			MessageDialogs.show(this,
					"程序框架错误：请先初始化tab所需的fragment", false);
			return;
		}

		int tabCount = this.tabLayout.getChildCount();
		int fragmentCount = this.tabFragments.size();
		if (fragmentCount != tabCount) {
			MessageDialogs.show(this,
					"程序框架错误：tab与fragment必须一一对应", false);
			return;
		}

		for (int i = 0; i < tabCount; i++) {
			View tab = this.tabLayout.getChildAt(i);
			tab.setOnClickListener(this);
		}

		// The first child always starts selected; its tag is that child's id so a later click on
		// it reuses this fragment.
		this.currentFragment = (BaseFragment) this.tabFragments.get(0);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (!this.currentFragment.isAdded()) {
			ft.add(this.getContainerId(), this.currentFragment,
					String.valueOf(this.tabLayout.getChildAt(0).getId()));
		} else {
			ft.replace(this.getContainerId(), this.currentFragment,
					String.valueOf(this.tabLayout.getChildAt(0).getId()));
		}
		ft.commit();

		this.switchTab(this.tabLayout, this.tabLayout.getChildAt(0),
				this.currentFragment);
	}

}
