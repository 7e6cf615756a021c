/*
 * Input-dialog callback that checks a comment before posting it. Blank or whitespace-only text
 * only shows a toast, and text over 500 characters is rejected with a toast. Anything else goes to
 * ThemeDetailActivity.postComment.
 */
package net.selnedex.ZensaBex;

import android.text.TextUtils;

import com.valrovia.framework.ui.DialogCallback;
import com.valrovia.framework.ui.ToastUtils;

class CommentSubmitListener extends DialogCallback {

    final ThemeDetailActivity activity;

    CommentSubmitListener(ThemeDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfirm(String text) {
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtils.show(activity.activity, "");
        } else if (text.length() > 500) {
            ToastUtils.show(activity.activity, "字数太多了，精简一下吧！");
        } else {
            activity.postComment(text);
        }
    }
}
