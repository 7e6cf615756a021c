/*
 * Click listener bound to one group number that serves two buttons in a group list row. The see
 * button opens the group card through QqLauncher. The copy button puts the number on the clipboard
 * and confirms with a toast.
 */
package net.selnedex.ZensaBex;

import android.view.View;

import com.valrovia.framework.ui.ToastUtils;
import com.valrovia.framework.util.ClipboardUtils;
import com.valrovia.framework.util.QqLauncher;

class TroopClickListener implements View.OnClickListener {

    final QqTroopActivity activity;
    private Long groupNumber;

    public TroopClickListener(QqTroopActivity activity, Long number) {
        this.activity = activity;
        groupNumber = number;
    }

    @Override
    public void onClick(View view) {
        // Any other view id is ignored.
        switch (view.getId()) {
            case R$id.qq_troop_see:
                QqLauncher.openGroupCard(activity.activity, groupNumber);
                break;
            case R$id.qq_troop_copy:
                // String concatenation turns the boxed number into its decimal text before
                // copying.
                ClipboardUtils.copyToClipboard(activity.activity, "" + groupNumber);
                ToastUtils.show(activity.activity, "已复制群号码");
                break;
        }
    }
}
