package net.selnedex.theme;

import com.valrovia.framework.ui.DialogCallback;

class UnreadableReplyRetryCallback extends DialogCallback
{

        final HeaderUploadCallback task;

        UnreadableReplyRetryCallback(HeaderUploadCallback uploadCallback)
        {
            task = uploadCallback;
        }

        @Override
        public void onConfirm()
        {
            // Only confirm is handled here, and it reruns the header upload.
            task.task.startHeaderUpload();
        }
}
