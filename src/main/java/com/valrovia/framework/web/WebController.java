/*
 * Sets up a WebView for a given start URL and drives it. The constructor wires in the settings,
 * PageClient, ChromeClient, this class as the download listener, and a JsBridge; load must then be
 * called to show the page. The progress bar and title view are optional, and the clients read them
 * through the protected fields. Navigation first checks the network, and downloads go through a
 * confirm dialog to DownloadAction.
 */
package com.valrovia.framework.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrovia.framework.AppConfig;
import com.valrovia.framework.base.JsBridge;
import com.valrovia.framework.file.chooser.ChooserMode;
import com.valrovia.framework.file.chooser.FileChooserDialog;
import com.valrovia.framework.file.chooser.FileListAdapter;
import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.ui.ToastHelper;
import com.valrovia.framework.util.ConvertUtils;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.NetworkUtils;
import com.valrovia.framework.util.StorageUtils;

/**
 * all DownloadListener set and WebSettings will process this
 */
public class WebController implements DownloadListener {
    protected Context context;
    protected WebView webView;
    protected PageClient client;
    protected ChromeClient chromeClient;
    /**
     * Read by configure during construction, so a subclass can only change it by overriding
     * configure.
     */
    protected boolean zoomEnabled = true;
    protected String url;
    protected TextView titleView;
    protected ProgressBar progressBar;

    /**
     * for default configuration
     * @param webView web control
     * @param url     url to load
     */
    public WebController(WebView webView, String url) {
        // Both arguments are checked before any wiring, so a null WebView or an empty URL fails
        // with RuntimeException and the view is left unconfigured.
        if (webView == null)
            throw new RuntimeException("WebView is null");

        this.webView = webView;
        this.context = this.webView.getContext();

        if (TextUtils.isEmpty(url))
            throw new RuntimeException("url is null or empty");
        this.url = url;

        // Both fields are still null when this runs, so a new PageClient and a new ChromeClient
        // are always created.
        if (client == null)
            client = new PageClient(this);
        if (chromeClient == null)
            chromeClient = new ChromeClient(this);
        // Settings are applied before the clients are attached, and configure is overridable; an
        // override runs before a subclass's own fields are initialized.
        this.configure(webView.getSettings());
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(this);
        // Page scripts reach the JsBridge object under the name "jsbridge".
        webView.addJavascriptInterface(new JsBridge(webView.getContext()), "jsbridge");
    }

    public void load() {
        // Loads the start URL directly without going through shouldOverrideUrlLoading, so
        // PageClient's lastUrl stays empty until a link is followed or an error occurs.
        webView.loadUrl(url);
    }

    protected void configure(WebSettings settings) {
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUserAgentString(AppConfig.USER_AGENT);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        if (zoomEnabled) {
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
        }
        settings.setUseWideViewPort(true);
        settings.setSaveFormData(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * the progress bar showing the page load progress
     *
     * @param progressBar progress control
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }


    /**
     * the title text view
     *
     * @param titleView text view
     */
    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /**
     * go back to the previous url
     */
    public void goBack() {
        // With no network, navigation is refused with a toast before canGoBack is checked.
        if (!NetworkUtils.isAvailable(context)) {  // cannot run
            ToastHelper.show(context, "网络不可用！");
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            ToastHelper.show(context, "已经不能后退！");
        }
    }


    /**
     * go to the next url
     */
    public void goForward() {
        if (!NetworkUtils.isAvailable(context)) {  // cannot run
            ToastHelper.show(context, "网络不可用！");
        } else if (webView.canGoForward()) {
            webView.goForward();
        } else {
            ToastHelper.show(context, "已经不能前进！");
        }
    }


    /**
     * reload current page
     */
    public void reload() {
        if (!NetworkUtils.isAvailable(context)) {  // cannot run
            ToastHelper.show(context, "网络不可用！");
        } else {
            // PageClient reloads its remembered lastUrl, so after an error page the failed URL is
            // tried again.
            client.reload(webView);
        }
    }


    /**
     * browser the download files
     */
    public void showDownloads() {
        try {
            // Any failure, such as one from resolving the download directory, is shown as a toast
            // with its message.
            String appRoot = StorageUtils.getDownloadDir(context);
            FileChooserDialog dialog = new FileChooserDialog(context, ChooserMode.FILE);
            dialog.setAdapter(new FileListAdapter(context, appRoot));
            dialog.setOnFileSelectedListener(new FileListener(this));
            dialog.show().setTitle("已下载的文件");
        } catch (Exception error) {
            ToastHelper.show(context, error.getMessage());
        }
    }

    /**
     * asks the user to confirm before the file is downloaded
     *
     * @param url          source url
     * @param userAgent    agent string
     */
    @Override
    public void onDownloadStart(String url,
                                String userAgent,
                                String contentDisposition,
                                String mimetype,
                                long contentLength) {
        Logger.debug("will download " + url);
        // The dialog text gives the size formatted by ConvertUtils.formatSize; DownloadAction
        // starts the transfer with the page's user agent only when the user confirms.
        DialogUtils.confirm(
                context,
                "该文件约" + ConvertUtils.formatSize(contentLength) + "确定要下载吗？",

         new DownloadAction(this, userAgent, url));
    }
}
