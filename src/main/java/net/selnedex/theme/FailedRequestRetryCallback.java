/*
 * Dialog callback holding a HeaderUploadCallback. On confirm, it restarts the upload through that
 * callback's task field, and nothing is reset before the rerun.
 */
package net.selnedex.theme;

import com.valrovia.framework.ui.DialogCallback;

class FailedRequestRetryCallback extends DialogCallback
{

        final HeaderUploadCallback uploadCallback;

        FailedRequestRetryCallback(HeaderUploadCallback uploadCallback)
        {
            this.uploadCallback = uploadCallback;
        }

        @Override
        public void onConfirm()
        {
            // Only confirm is handled here, and it reruns the whole header upload.
            uploadCallback.task.startHeaderUpload();
        }
}
