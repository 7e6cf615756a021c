/*
 * Base fragment that keeps one inflated content view for its whole life. The first onCreateView
 * inflates getLayoutId(), and later calls, such as after the view was destroyed and recreated,
 * return that same view after detaching it from any earlier parent. onAttach stores the host
 * activity and builds the two helpers, so they are ready before onCreateView runs. refresh is a
 * hook that TabhostActivity calls when a tab is shown again; the other callbacks only log.
 */
package com.valrovia.framework.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrovia.framework.helper.ActivityHelper;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.web.ViewHelper;

/**
 * 碎片基类：记录生命周期，并只加载一次内容视图，之后复用
 * 
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Built once and kept across view destruction, so state held in its widgets survives a detach
     * and reattach.
     */
    protected View contentView;
    public Activity activity;
    protected ActivityHelper activityHelper;
    public ViewHelper contextHelper;

    /**
     * 刷新当前 Fragment 数据
     */
    public void refresh() {
	Logger.trace("BaseFragment.onRefresh");
    }

    /**
     * 获得当前 Fragment 的布局ID
     * 
     * @return
     */
    protected abstract int getLayoutId();

    // 当 Fragment 中所在的 Activity 被创建时调用
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	Logger.trace("Fragment.onActivityCreated");
    }

    // 当 Fragment 和 Activity 建立关联时调用
    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	Logger.trace("Fragment.onAttach");
	this.activity = activity;
	this.contextHelper = new ViewHelper(activity);
	this.activityHelper = new ActivityHelper(activity);
    }

    // 当 Fragment 被创建时调用
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Logger.trace("Fragment.onCreate");
    }

    /**
     * 创建该 Fragment 的视图<br>
     * 视图只加载一次，加载失败时显示错误信息；返回前先从原父容器中移除。
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	Logger.trace("Fragment.onCreateView");
	if (this.contentView == null) {
	    Logger.debug("inflate content view in base fragment");
	    try {
		// Passing the container with attachToRoot false takes layout params from it without adding
		// the view, leaving the framework to attach it.
		this.contentView = inflater.inflate(this.getLayoutId(),
			container, false);
	    } catch (Exception e) {
		final TextView tv = new TextView(this.activity);
		tv.setBackgroundColor(Color.WHITE);
		tv.setText("读取布局失败：" + e.toString());
		tv.setTextColor(Color.RED);
		this.contentView = tv;
	    }
	}

	/* 判断视图容器中是否已经存在视图 */
	final ViewGroup owner = (ViewGroup) this.contentView.getParent();
	if (owner != null) {
	    // A view can have only one parent; returning it while still attached to the old container
	    // would make the framework throw when it adds the view again.
	    owner.removeView(this.contentView);
	}

	return this.contentView;
    }

    // 当 Fragment 被销毁时调用，但 onPause() 和 onStop()会先得到调用
    @Override
    public void onDestroy() {
	super.onDestroy();
	Logger.trace("Fragment.onDestroy");
    }

    // 当 Fragment 中的视图被移除时调用
    @Override
    public void onDestroyView() {
	super.onDestroyView();
	Logger.trace("Fragment.onDestroyView");
    }

    // 当 Fragment 和 Activity 解除关联时调用，和 onAttach 是相反的
    @Override
    public void onDetach() {
	super.onDetach();
	Logger.trace("Fragment.onDetach");
    }

    // 当 Fragment 暂停时调用
    @Override
    public void onPause() {
	super.onPause();
	Logger.trace("Fragment.onPause");
    }

    // 当 Fragment 可见且 Activity 处于前台时调用
    @Override
    public void onResume() {
	super.onResume();
	Logger.trace("Fragment.onResume");
    }

    // 当 Fragment 变成可见状态时调用
    @Override
    public void onStart() {
	super.onStart();
	Logger.trace("Fragment.onStart");
    }

    // 当 Fragment 变成不可见状态时调用
    @Override
    public void onStop() {
	super.onStop();
	Logger.trace("Fragment.onStop");
    }

}
