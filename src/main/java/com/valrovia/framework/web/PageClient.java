/*
 * Keeps link navigation inside the WebView, shows WebController's progress bar while a page loads,
 * and swaps in a bundled error page when a load fails. lastUrl remembers the last real page, so
 * reload retries that page rather than the error page.
 */
package com.valrovia.framework.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrovia.framework.util.Logger;

/**
 * handle url want to load when <code>WebController</code> request from parent application
 */
public class PageClient extends WebViewClient {
    final WebController controller;
    protected String lastUrl;

    public PageClient(WebController controller) {
        this.controller = controller;
    }

    /**
     * For example, if page A fails, onReceivedError sets lastUrl to A and shows the error page,
     * and reload then loads A again. Only when nothing was recorded does it fall back to the
     * WebView's current URL.
     */
    public void reload(WebView webView) {
        if (TextUtils.isEmpty(lastUrl))
            lastUrl = webView.getUrl();
        webView.loadUrl(lastUrl);
        Logger.debug("url reloaded: " + lastUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (controller.progressBar != null)
            controller.progressBar.setVisibility(View.GONE);
        Logger.debug("url load finished: " + lastUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (controller.progressBar != null)
            controller.progressBar.setVisibility(View.VISIBLE);
        Logger.debug("url load started: " + lastUrl);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.debug("url load error: " + String.format("[%d]%s", errorCode, description));
        lastUrl = failingUrl;
        view.clearCache(true);
        view.loadUrl("file:///android_asset/error/index.html");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The error page URL is never stored, so reload never loops back to it.
        if (!url.equals("file:///android_asset/error/index.html"))
            lastUrl = url;
        view.loadUrl(url);
        return true;
    }

}
