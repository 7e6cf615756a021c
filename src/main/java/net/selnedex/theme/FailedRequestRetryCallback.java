package net.selnedex.theme;

import com.valrovia.framework.ui.DialogCallback;

class FailedRequestRetryCallback extends DialogCallback
{

        final HeaderUploadCallback task;

        FailedRequestRetryCallback(HeaderUploadCallback uploadCallback)
        {
            task = uploadCallback;
        }

        @Override
        public void onConfirm()
        {
            // Only confirm is handled here, and it reruns the whole header upload.
            task.task.startHeaderUpload();
        }
}
