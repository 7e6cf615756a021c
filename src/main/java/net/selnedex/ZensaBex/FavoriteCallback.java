/*
 * JSON callback for toggling a theme's favorite state. It shows a progress dialog on start and
 * picks the toast wording from the activity's collected flag. After a response it reloads the
 * collect state and the download count so the screen reflects the server.
 */
package net.selnedex.ZensaBex;

import android.app.ProgressDialog;

import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.ui.ToastUtils;
import com.valrovia.framework.http.callback.JsonCallback;
import com.valrovia.framework.http.RequestParams;
import com.valrovia.framework.json.JsonException;
import com.valrovia.framework.json.JsonObject;

class FavoriteCallback extends JsonCallback {

    final ThemeDetailActivity activity;
    ProgressDialog dialog;

    FavoriteCallback(ThemeDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart(RequestParams params) {
        dialog = DialogUtils.showProgress(activity.activity, activity.collected ? "" : "");
    }

    public void handleResult(JsonObject json) {
        dialog.dismiss();
        try {
            // A result of 1 counts as success; collected is read here, before loadCollectState
            // runs below, so the wording matches the state before the toggle.
            if (json.getInt("result") == 1) {
                ToastUtils.show(activity.activity, activity.collected ? "已取消收藏！"
                        : "已加入收藏！");
            } else {
                ToastUtils.show(activity.activity, activity.collected ? "" : "");
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
        // These reloads run even after a JSON parse error, but not on a transport failure, where
        // only the dialog is dismissed and the message shown.
        activity.loadCollectState();
        activity.loadDownloadCount();
    }

    @Override
    public void onSuccess(Object json) {
        handleResult((JsonObject) json);
    }

    @Override
    public void onFailure(Throwable throwable, int errorCode, String errorMsg) {
        dialog.dismiss();
        MessageDialogs.show(activity.activity, "" + errorMsg);
    }
}
