/*
 * Receives the header image downloaded by HeaderUploadCallback and, once FileCallback reports it
 * saved, shows a success toast through the context it was given from the task's activity.
 */
package net.selnedex.theme;

import com.valrovia.framework.http.callback.FileCallback;
import com.valrovia.framework.ui.ToastUtils;

class UploadSuccessCallback extends FileCallback
{

    final CropSaveTask task;

    public UploadSuccessCallback(CropSaveTask cropSaveTask)
    {
        super(cropSaveTask.activity);
        task = cropSaveTask;
    }

    @Override
    protected void onFileSaved(String filename, boolean cache)
    {
        ToastUtils.show(context, "去红叉成功！");
    }
}
