/*
 * Handles the announcement request's result. The response is parsed as a JSON pair of content and
 * url, the content is shown in the announcement's view, and both values are saved to the
 * "announce" preferences. A dialog appears only when cached content already existed and differs
 * from the new content.
 */
package com.valrovia.framework.web;

import android.text.TextUtils;

import com.valrovia.framework.http.callback.HttpCallback;
import com.valrovia.framework.http.RequestParams;
import com.valrovia.framework.json.JsonParser;
import com.valrovia.framework.model.ReadOnlyPair;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

class AnnouncementCallback extends HttpCallback {

    final Announcement announcement;

    AnnouncementCallback(Announcement announcement) {
        this.announcement = announcement;
    }

    @Override
    public void onStart(RequestParams params) {
        Logger.debug("start check announcement");
    }

    @Override
    public void onSuccess(Object response) {
        // Assumes the HTTP client delivers the body as a String; any other type fails this cast.
        handleResponse((String) response);
    }

    @SuppressWarnings("unchecked")
    public void handleResponse(String response) {
        // The old value has to be read here, before the put below replaces it with the new
        // content.
        String oldContent = PrefsUtil.get(announcement.context, "announce", Announcement.KEY_CONTENT);

        ReadOnlyPair pair = (ReadOnlyPair) JsonParser.parse(response, ReadOnlyPair.class);

        String newContent = pair.getFirst().replace("\\n", "\n").replace("\\t", "\t"); // unescape literal \n and \t sequences
        String url = pair.getSecond();

        announcement.textView.setText(newContent);

        Map<String, String> values = new HashMap<String, String>();
        values.put(Announcement.KEY_CONTENT, newContent);
        values.put(Announcement.KEY_URL, url);

        PrefsUtil.put(announcement.context, "announce", values);

        // Example: cached "A" and fetched "B" opens the dialog. An empty cache (first run), empty
        // new content, or fetched content equal to the cached text only logs.
        if (TextUtils.isEmpty(oldContent) || TextUtils.isEmpty(newContent) || oldContent.equals(newContent)) {
            Logger.debug("first install, or fetch announcement failed, or no new announcement");
        } else {
            Announcement.showDialog(announcement.context, newContent, url);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        Logger.error("check announcement error: " + strMsg);
    }

}
