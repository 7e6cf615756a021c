/*
 * Dialog callback holding a HeaderUploadCallback. On confirm, it calls startHeaderUpload on that
 * callback's task again, with no state reset beforehand.
 */
package net.selnedex.theme;

import com.valrovia.framework.ui.DialogCallback;

class UnreadableReplyRetryCallback extends DialogCallback
{

        final HeaderUploadCallback uploadCallback;

        UnreadableReplyRetryCallback(HeaderUploadCallback uploadCallback)
        {
            this.uploadCallback = uploadCallback;
        }

        @Override
        public void onConfirm()
        {
            // Only confirm is handled here, and it reruns the header upload.
            uploadCallback.task.startHeaderUpload();
        }
}
