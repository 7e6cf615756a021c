/*
 * Text callback that fills MaterialActivity's theme grid. It shows a loading hint on start and
 * parses the response with ThemeListParser into the grid adapter. It hides the hint on both
 * success and failure.
 */
package net.selnedex.ZensaBex;

import android.view.View;

import com.valrovia.framework.ui.ToastUtils;
import com.valrovia.framework.http.callback.TextCallback;
import com.valrovia.framework.http.RequestParams;
import net.selnedex.json.ThemeListParser;

class MaterialLoadCallback extends TextCallback {

    final MaterialActivity activity;

    MaterialLoadCallback(MaterialActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart(RequestParams params) {
        activity.hintText.setText("数据加载中……");
        activity.hintText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Object response) {
        showItems((String) response);
    }

    public void showItems(String json) {
        activity.hintText.setVisibility(View.GONE);
        // The hint view is handed to setThemes along with the parsed list.
        activity.gridAdapter.setThemes(ThemeListParser.parseList(json), activity.hintText);
        // An empty parse result leaves the count at 0, which triggers the no-data toast.
        if (activity.gridAdapter.getCount() == 0) {
            ToastUtils.show(activity.activity, "暂时没有数据！");
        }
    }

    @Override
    public void onFailure(Throwable throwable, int errorCode, String errorMsg) {
        activity.hintText.setVisibility(View.GONE);
        // The error toast appears only while the grid is still empty, so items that loaded earlier
        // stay on screen with no extra message.
        if (activity.gridAdapter.getCount() == 0) {
            ToastUtils.show(activity.activity, String.valueOf(errorMsg));
        }
    }
}
