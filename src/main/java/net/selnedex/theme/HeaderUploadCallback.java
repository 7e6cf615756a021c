/*
 * Handles one upload of the header bar image started by CropSaveTask.startHeaderUpload. onStart
 * shows a progress dialog, and each outcome dismisses it first. A reply with code 1 carries a
 * download address in msg; that file is fetched back into the same local path the upload read
 * from, and UploadSuccessCallback handles the result. Any other code, an unreadable reply or a
 * failed request shows the failure text in a dialog offering retry and cancel.
 */
package net.selnedex.theme;

import android.app.ProgressDialog;

import com.valrovia.framework.http.HttpClient;
import com.valrovia.framework.http.callback.JsonCallback;
import com.valrovia.framework.http.RequestParams;
import com.valrovia.framework.json.JsonException;
import com.valrovia.framework.json.JsonObject;
import com.valrovia.framework.ui.DialogUtils;

class HeaderUploadCallback extends JsonCallback
{

    final CropSaveTask task;
    private String path;
    private ProgressDialog progressDialog;

    /**
     * s is the local image path; a successful reply downloads over it.
     */
    public HeaderUploadCallback(CropSaveTask cropSaveTask, String s)
    {
        task = cropSaveTask;
        path = s;
    }

    @Override
    public void onStart(RequestParams d)
    {
        progressDialog = DialogUtils.showProgress(task.activity, "正在给顶部横条去红叉，请稍候……", false);
    }

    public void handleResponse(JsonObject replyJson)
    {
        // progressDialog is null until onStart runs, so this relies on the client calling onStart
        // before any reply.
        progressDialog.dismiss();
        try
        {
            if (replyJson.getInt("code") == 1)
            {
                String s = replyJson.getString("msg");
                HttpClient.getInstance().download(s, path, false, new UploadSuccessCallback(task));
            }
            else
            {
                String failureText = (new StringBuilder()).append("给顶部横条去红叉失败：").append(replyJson.getString("msg")).toString();
                DialogUtils.confirm(task.activity, failureText, "重试", "取消", new RetryUploadCallback(this));
            }
        }
        catch (JsonException e)
        {
            String failureText = (new StringBuilder()).append("给顶部横条去红叉失败：").append(e.getMessage()).toString();
            DialogUtils.confirm(task.activity, failureText, "重试", "取消", new UnreadableReplyRetryCallback(this));
        }
    }

    @Override
    public void onSuccess(Object replyBody)
    {
        handleResponse((JsonObject)replyBody);
    }

    @Override
    public void onFailure(Throwable cause, int httpStatus, String reason)
    {
        progressDialog.dismiss();
        String str = "给顶部横条去红叉失败：" + reason;
        DialogUtils.confirm(task.activity, str, "重试", "取消", new FailedRequestRetryCallback(this));
    }
}
