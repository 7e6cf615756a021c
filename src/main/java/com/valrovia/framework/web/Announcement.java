/*
 * Shows an announcement in a TextView, first from the copy cached in the "announce" preferences
 * and then refreshed by an HTTP GET. Building an instance loads the cached text, makes the view
 * clickable through AnnouncementClickListener, and starts the request whose AnnouncementCallback
 * updates both the view and the cache. show() keeps no reference to the instance; the listener and
 * the callback hold it. Clicks and changed announcements both end in showDialog, which picks a
 * link dialog or a plain message.
 */
package com.valrovia.framework.web;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.http.HttpClient;
import com.valrovia.framework.util.NetworkUtils;
import com.valrovia.framework.util.PrefsUtil;

public class Announcement {

    /**
     * Preference keys in the "announce" group; AnnouncementCallback writes both of them.
     */
    static final String KEY_URL = "url";
    static final String KEY_CONTENT = "content";
    private static final String DEFAULT_CONTENT = "欢迎使用本软件，有任何建议或意见可联系QQ：123456789。";

    private String content;
    Context context;
    TextView textView;
    private HttpClient fetcher;

    /**
     * Blocks construction without a view and a URL.
     */
    private Announcement() {
        throw new IllegalAccessError();
    }

    /**
     * The fresh TextView is never attached here, so only the cache update and dialogs have an
     * effect.
     */
    private Announcement(Context context, String url) {
        this(new TextView(context), url);
    }

    private Announcement(TextView announceView, String url) {
        context = announceView.getContext();
        textView = announceView;

        content = PrefsUtil.get(context, "announce", KEY_CONTENT);

        // On a first run the cache is empty, and the view keeps its own text until the response
        // arrives.
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        }

        announceView.setClickable(true);
        announceView.setOnClickListener(new AnnouncementClickListener(this));

        fetcher = HttpClient.getInstance();
        fetcher.get(url, new AnnouncementCallback(this));
    }

    public static String getContent(Context context) {
        String content = PrefsUtil.get(context, "announce", KEY_CONTENT);
        // Falls back to the built-in text when nothing is cached, for example before the first
        // successful fetch.
        return TextUtils.isEmpty(content) ? DEFAULT_CONTENT : content;
    }

    public static void show(Context context, String url) {
        // With no network nothing is built, so neither the view nor the cache changes.
        if (NetworkUtils.isAvailable(context)) {
            new Announcement(context, url);
        }
    }

    public static void showAnnouncement(Context context) {
        String content = getContent(context);
        String url = PrefsUtil.get(context, "announce", KEY_URL);
        showDialog(context, content, url);
    }

    static void showDialog(Context context, String content, String url) {
        // A url longer than 7 characters gets a confirm dialog whose action opens it, with a
        // download label when it ends in .apk; an empty or shorter url shows the content alone.
        if (url.length() > 7) {
            String actionName = url.endsWith(".apk") ? "去下载" : "去查看";
            DialogUtils.confirm(context, content, actionName, "取消", new OpenUrlAction(context, url));
        } else {
            MessageDialogs.show(context, content);
        }
    }

}
