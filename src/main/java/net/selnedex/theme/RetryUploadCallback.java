package net.selnedex.theme;

import com.valrovia.framework.ui.DialogCallback;

class RetryUploadCallback extends DialogCallback
{

    final HeaderUploadCallback task;

    RetryUploadCallback(HeaderUploadCallback uploadCallback)
    {
        task = uploadCallback;
    }

    @Override
    public void onConfirm()
    {
        // Confirm reruns the header upload from the start.
        task.task.startHeaderUpload();
    }
}
