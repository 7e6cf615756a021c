/*
 * Answers a JavaScript prompt shown by ChromeClient: confirm returns the typed text as prompt()'s
 * value, and cancel makes prompt() return null.
 */
package com.valrovia.framework.web;

import android.webkit.JsPromptResult;

import com.valrovia.framework.ui.DialogCallback;

class PromptAction extends DialogCallback {
    final ChromeClient chromeClient;
    final JsPromptResult result;

    PromptAction(ChromeClient chromeClient, JsPromptResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onConfirm(String text) {
        result.confirm(text);
    }

    @Override
    public void onCancel() {
        result.cancel();
    }
}
