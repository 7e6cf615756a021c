package net.selnedex.theme;

import com.valrovia.framework.ui.DialogCallback;

class RetryUploadCallback extends DialogCallback
{

    final HeaderUploadCallback task;

    RetryUploadCallback(HeaderUploadCallback headeruploadcallback)
    {
        task = headeruploadcallback;
    }

    @Override
    public void onConfirm()
    {
        // Confirm reruns the header upload from the start.
        task.task.startHeaderDownload();
    }
}
