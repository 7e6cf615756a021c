/*
 * Answers a JavaScript alert shown by ChromeClient: the dialog's confirm or cancel button is
 * passed to the JsResult, which lets the page continue.
 */
package com.valrovia.framework.web;

import android.webkit.JsResult;

import com.valrovia.framework.ui.DialogCallback;

class AlertAction extends DialogCallback {
    final ChromeClient chromeClient;
    final JsResult result;
    AlertAction(ChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }
    @Override
    public void onConfirm() {
        result.confirm();
    }

    @Override
    public void onCancel() {
        result.cancel();
    }
}
