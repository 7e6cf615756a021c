/*
 * Starts the APK download after the user accepts an update offer from UpdateCallback. It fetches
 * the update's URL into the apkPath that UpdateCallback.onStart set on the checker, using the
 * checker's HttpClient.
 */
package com.valrovia.framework.web;

import com.valrovia.framework.bean.UpdateInfo;
import com.valrovia.framework.http.callback.DownloadCallback;
import com.valrovia.framework.ui.DialogCallback;

class DownloadConfirmAction extends DialogCallback {
    final UpdateCallback parent;
    final UpdateInfo info;

    DownloadConfirmAction(UpdateCallback parent, UpdateInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void onConfirm() {
        parent.owner.client.download(
                info.getDownloadUrl(),
                parent.owner.apkPath,
                true,
                new DownloadCallback(parent.owner.context)
        );
    }
}
