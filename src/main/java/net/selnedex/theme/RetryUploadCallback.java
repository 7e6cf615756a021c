/*
 * On confirm, restarts the header upload through the owning CropSaveTask, which creates a fresh
 * HeaderUploadCallback.
 */
package net.selnedex.theme;

import com.valrovia.framework.ui.DialogCallback;

class RetryUploadCallback extends DialogCallback
{

    final HeaderUploadCallback uploadCallback;

    RetryUploadCallback(HeaderUploadCallback uploadCallback)
    {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void onConfirm()
    {
        uploadCallback.task.startHeaderUpload();
    }
}
