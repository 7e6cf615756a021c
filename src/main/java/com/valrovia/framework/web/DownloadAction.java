/*
 * Runs when the user accepts a download offered by WebController. It builds a save path in the
 * download directory from the URL's file name and hands the transfer to HttpClient with the page's
 * user agent. Any failure is logged and shown as a toast.
 */
package com.valrovia.framework.web;

import java.io.File;
import java.io.IOException;

import com.valrovia.framework.http.HttpClient;
import com.valrovia.framework.http.callback.DownloadCallback;
import com.valrovia.framework.ui.DialogCallback;
import com.valrovia.framework.ui.ToastHelper;
import com.valrovia.framework.util.StorageUtils;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.PathUtils;

class DownloadAction extends DialogCallback {
    final WebController controller;
    final String userAgent;
    final String url;

    DownloadAction(WebController controller, String userAgent, String url) {
        this.controller = controller;
        this.userAgent = userAgent;
        this.url = url;
    }

    @Override
    public void onConfirm() {
        try {
            String appRoot = StorageUtils.getDownloadDir(controller.context);
            HttpClient client = HttpClient.getInstance();
            client.setUserAgent(userAgent);
            String to = resolveSavePath(appRoot, PathUtils.getFileName(url)); // save path
            client.download(
                    url,   // source url
                    to, // save path
                    true,
                    new DownloadCallback(controller.context));
        } catch (Exception error) {
            Logger.error(error);
            ToastHelper.show(controller.context, "下载出错了：" + error.getMessage());
        }
    }

    /**
     * Rejects any file name whose resolved path lands outside appRoot, such as one containing
     * "../", by comparing canonical paths. When the name passes, the plain concatenation is
     * returned.
     */
    private static String resolveSavePath(String appRoot, String fileName) throws IOException {
        String path = appRoot + fileName;
        String base = new File(appRoot).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // getCanonicalPath drops a trailing separator, so it is added back: without it, a base of
        // "/d/app" would also accept "/d/app2/x".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.startsWith(prefix)) {
            throw new IllegalArgumentException("无效的文件名：" + fileName);
        }
        return path;
    }
}
