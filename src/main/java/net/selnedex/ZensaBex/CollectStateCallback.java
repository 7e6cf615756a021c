/*
 * Handles the reply to a request whose JSON carries an integer result. On success, the button
 * label and ThemeDetailActivity.collected are both set from that value. onStart and onFailure do
 * nothing, so a failed request leaves the button as it was.
 */
package net.selnedex.ZensaBex;

import com.valrovia.framework.http.callback.JsonCallback;
import com.valrovia.framework.http.RequestParams;
import com.valrovia.framework.json.JsonException;
import com.valrovia.framework.json.JsonObject;

/**
 * Syncs the collect button with the server's collected state.
 */
class CollectStateCallback extends JsonCallback<JsonObject> {
	final ThemeDetailActivity activity;

	CollectStateCallback (ThemeDetailActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public void onStart(RequestParams requestParams) {

	}
	
	@Override
	public void onSuccess(JsonObject result) {
		try {
			// Any positive result means collected. The label and the collected flag always change
			// together, and both branches re-enable the button.
			if (result.getInt("result") > 0) {
				activity.contextHelper.selectView(R$id.qqtheme_detail_collect)
				.setEnabled(true)
				.setText("取消收藏");
				activity.collected = true;
			} else {
				activity.contextHelper.selectView(R$id.qqtheme_detail_collect)
				.setEnabled(true)
				.setText("加入收藏");
				activity.collected = false;
			}
		} catch (JsonException e) {
			// A reply without an integer result is only logged; the button and the flag stay
			// unchanged.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(Throwable e, int statusCode, String responseMsg) {

	}

}
