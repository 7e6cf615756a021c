package net.selnedex.theme;

import com.valrovia.framework.ui.DialogCallback;

class CancelUploadCallback extends DialogCallback
{

        final HeaderUploadCallback task;

        CancelUploadCallback(HeaderUploadCallback headeruploadcallback)
        {
            task = headeruploadcallback;
        }

        @Override
        public void onConfirm()
        {
            // Only confirm is handled here, and it reruns the header upload.
            task.task.startHeaderDownload();
        }
}
