/*
 * JSON callback for a color compile request. It shows a progress dialog that cannot be cancelled
 * on start. On a code of 1 it downloads the address returned in "msg" into the app's color folder
 * as name plus ".qqcolor", and ThemeSaveCallback takes the saved file. Any other code, a JSON
 * parse error or a transport failure is shown in a message dialog.
 */
package net.selnedex.ZensaBex;

import android.app.ProgressDialog;

import com.valrovia.framework.base.BaseActivity;
import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.http.HttpClient;
import com.valrovia.framework.http.callback.JsonCallback;
import com.valrovia.framework.http.RequestParams;
import com.valrovia.framework.json.JsonException;
import com.valrovia.framework.json.JsonObject;
import com.valrovia.framework.util.ThemeDirs;

class ColorCompileCallback extends JsonCallback {

    private BaseActivity activity;
    private String name;
    private ProgressDialog dialog;

    public ColorCompileCallback(BaseActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onStart(RequestParams params) {
        // The dialog is created only here, and both handleResponse and onFailure dismiss it, so
        // they rely on onStart having run first.
        dialog = DialogUtils.showProgress(activity, "正在编译文字颜色，请稍候……", false);
    }

    public void handleResponse(JsonObject json) {
        dialog.dismiss();
        try {
            final int code = json.getInt("code");
            if (code == 1) {
                final String msg = json.getString("msg");
                final String dirPath = ThemeDirs.getAppDir(activity, "color");
                // No separator is added here, so for a name of blue the target is the color folder
                // path followed directly by blue.qqcolor.
                final String path = dirPath + name + ".qqcolor";
                final HttpClient client = HttpClient.getInstance();
                final ThemeSaveCallback callback = new ThemeSaveCallback(activity);
                client.download(msg, path, false, callback);
            } else {
                MessageDialogs.show(activity, json.getString("msg"));
            }
        } catch (JsonException e) {
            MessageDialogs.show(activity, e.toString());
        }
    }

    @Override
    public void onSuccess(Object json) {
        handleResponse((JsonObject) json);
    }

    @Override
    public void onFailure(Throwable throwable, int errorCode, String msg) {
        dialog.dismiss();
        MessageDialogs.show(activity, msg);
    }
}
