package net.selnedex.theme;

import com.valrovia.framework.ui.DialogCallback;

class DismissUploadCallback extends DialogCallback
{

        final HeaderUploadCallback task;

        DismissUploadCallback(HeaderUploadCallback headeruploadcallback)
        {
            task = headeruploadcallback;
        }

        @Override
        public void onConfirm()
        {
            // Only confirm is handled here, and it reruns the whole header upload.
            task.task.startHeaderDownload();
        }
}
