package net.selnedex.ZensaBex;

import android.app.ProgressDialog;

import com.valrovia.framework.base.BaseActivity;
import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.ui.FragmentMessages;
import com.valrovia.framework.http.HttpClient;
import com.valrovia.framework.http.callback.JsonCallback;
import com.valrovia.framework.http.request.RequestInfo;
import com.valrovia.framework.json.JsonParseException;
import com.valrovia.framework.json.JsonResponse;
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
    public void onStart(RequestInfo info) {
        dialog = DialogUtils.showProgress(activity, "正在编译文字颜色，请稍候……", false);
    }

    public void handleResponse(JsonResponse json) {
        dialog.dismiss();
        try {
            final int code = json.getInt("code");
            if (code == 1) {
                final String msg = json.getString("msg");
                final String dirPath = ThemeDirs.getNamedDir(activity, "color");
                final String path = dirPath + name + ".qqcolor";
                final HttpClient client = HttpClient.getInstance();
                final ThemeSaveCallback callback = new ThemeSaveCallback(activity);
                client.saveFile(msg, path, false, callback);
            } else {
                FragmentMessages.show(activity, json.getString("msg"));
            }
        } catch (JsonParseException e) {
            FragmentMessages.show(activity, e.toString());
        }
    }

    @Override
    public void onSuccess(Object json) {
        handleResponse((JsonResponse) json);
    }

    @Override
    public void onFailure(Throwable throwable, int errorCode, String msg) {
        dialog.dismiss();
        FragmentMessages.show(activity, msg);
    }
}
