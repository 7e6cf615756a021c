/*
 * Delivers a download's outcome to the user: by default a finished file shows a short toast with
 * its path, and a failure shows a toast with the message. HttpClient calls the public final saved,
 * which forwards to the overridable onFileSaved.
 */
package com.valrovia.framework.http.callback;

import android.content.Context;

import com.valrovia.framework.ui.ToastUtils;

/**
 * Receives the outcome of HttpClient.download on the main thread. By default it tells the user where
 * the file was saved, or why the download failed.
 */
public class FileCallback {
    /**
     * Kept only for the toasts of the default hooks.
     */
    protected Context context;

    /**
     * Protected, so only a subclass, anonymous ones included, can be created.
     */
    protected FileCallback(Context context) {
        this.context = context;
    }

    /**
     * Called once the whole file is at path.
     *
     * @param resumed true when a partial file from an earlier download was completed rather than
     *                written anew
     */
    protected void onFileSaved(String path, boolean resumed) {
        // The default ignores resumed and shows the same toast either way.
        ToastUtils.show(context, "文件已保存到：" + path);
    }

    /**
     * HttpClient's entry (it lives in another package) for a finished file: calls onFileSaved.
     */
    public final void saved(String path, boolean resumed) {
        onFileSaved(path, resumed);
    }

    /**
     * Called when the download fails; code is the HTTP status (0 when no response came).
     */
    public void onFailure(Throwable error, int code, String message) {
        // The default shows only message; error and code are left for subclasses.
        ToastUtils.show(context, "下载失败：" + message);
    }
}
