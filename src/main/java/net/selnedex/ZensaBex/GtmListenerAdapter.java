/*
 * Balance listener for the color picker: a failure shows the error in a toast, while a received
 * total sets pickRequired and logs the value.
 */
package net.selnedex.ZensaBex;

import com.valrovia.framework.ui.ToastUtils;
import com.valrovia.framework.util.Logger;
import com.zensabex.TotalMoneyListener;

class GtmListenerAdapter implements TotalMoneyListener {

    final ColorPickerActivity activity;

    GtmListenerAdapter(ColorPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTotalMoneyFailed(String s) {
        ToastUtils.show(activity.activity, "初始化积分出错：" + s);
    }

    @Override
    public void onTotalMoney(String s, long l) {
        // pickRequired is true only when the amount is below 1, e.g. 0 gives true while 1 or more
        // gives false.
        activity.pickRequired = l < 1L;
        Logger.info(s + ":" + l);
    }
}
