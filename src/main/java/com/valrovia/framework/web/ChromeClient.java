/*
 * Routes a WebView's JavaScript alert, confirm and prompt calls to app dialogs, and mirrors load
 * progress and the page title into the progress bar and title view held by WebController. Each
 * dialog gets an action object that later answers the page's pending result.
 */
package com.valrovia.framework.web;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valrovia.framework.ui.DialogUtils;

/**
 * Describe an chrome client to handle the javascript alert, confirm and prompt dialog
 * show progress to user
 */
public class ChromeClient extends WebChromeClient {
    final WebController controller;

    public ChromeClient(WebController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        DialogUtils.alert(
                view.getContext(),
                message,
                new AlertAction(this,result)
        );
        // Returning true tells WebView the dialog is handled here, so the script stays blocked
        // until AlertAction confirms or cancels the result.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        DialogUtils.confirm(
                view.getContext(),
                message,
                new ConfirmAction(this, result)
        );
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The typed text reaches the page through PromptAction.onConfirm.
        DialogUtils.input(
                view.getContext(),
                message, true,
                new PromptAction(this, result)
        );
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Either view may be unset on the controller; both are skipped when null.
        if (controller.progressBar != null)
            controller.progressBar.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (controller.titleView != null)
            controller.titleView.setText(title);
    }
}
