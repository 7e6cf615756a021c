/*
 * Confirm-button callback for the announcement link dialog: onConfirm passes the stored context
 * and url to UrlOpener.
 */
package com.valrovia.framework.web;

import android.content.Context;

import com.valrovia.framework.ui.DialogCallback;
import com.valrovia.framework.util.UrlOpener;

final class OpenUrlAction extends DialogCallback {

    final Context context;
    final String url;

    OpenUrlAction(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onConfirm() {
        UrlOpener.open(context, url);
    }

}
