/*
 * Activity with a built-in browser: after the base onCreate installs the content view, it asks the
 * subclass for the WebView, progress bar, title view and URL, wires them into a WebController and
 * starts loading. The onGoBack, onGoForward, onReload and onShowDownloads handlers forward to that
 * controller and take a View so they can be bound as click handlers.
 */
package com.valrovia.framework.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrovia.framework.web.WebController;

/**
 * 内置浏览器的 Activity 基类
 * 
 */
public abstract class BrowserActivity extends BackableActivity {

	protected WebController browser;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes after super.onCreate so the factory methods can find their views in the content
		// view already set.
		this.browser = new WebController(this.createWebView(), this.getUrl());
		this.browser.setProgressBar(this.createProgressBar());
		this.browser.setTitleView(this.createTitleView());
		this.browser.load();
	}

	/**
	 * 创建 web 视图
	 * 
	 * @return
	 */
	protected abstract WebView createWebView();

	/**
	 * 创建进度条
	 * 
	 * @return
	 */
	protected abstract ProgressBar createProgressBar();

	/**
	 * 创建标题视图
	 * 
	 * @return
	 */
	protected abstract TextView createTitleView();

	/**
	 * 获取要加载的网址
	 * 
	 * @return
	 */
	protected abstract String getUrl();

	/**
	 * 回退到上一页
	 * 
	 * @param view
	 */
	public void onGoBack(final View view) {
		this.browser.goBack();
	}

	/**
	 * 前进到下一页
	 * 
	 * @param view
	 */
	public void onGoForward(final View view) {
		this.browser.goForward();
	}

	/**
	 * 刷新当前页
	 * 
	 * @param view
	 */
	public void onReload(final View view) {
		this.browser.reload();
	}

	/**
	 * 显示下载内容
	 * 
	 * @param view
	 */
	public void onShowDownloads(final View view) {
		this.browser.showDownloads();
	}

}
