package com.valrovia.framework.http.callback;

import android.content.Context;

/**
 * The plain FileCallback: tells the user where the downloaded file was saved.
 */
public class DownloadCallback extends FileCallback {

    public DownloadCallback(Context context) {
        super(context);
    }
}
