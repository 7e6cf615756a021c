/*
 * Fills the detail screen's download, collection and comment counters from a JSON response holding
 * those three integers.
 */
package net.selnedex.ZensaBex;

import com.valrovia.framework.http.callback.JsonCallback;
import com.valrovia.framework.http.RequestParams;
import com.valrovia.framework.json.JsonException;
import com.valrovia.framework.json.JsonObject;

class ThemeStatsCallback extends JsonCallback<JsonObject> {
	final ThemeDetailActivity activity;

	ThemeStatsCallback (ThemeDetailActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public void onStart(RequestParams requestParams) {

	}
	
	@Override
	public void onSuccess(JsonObject result) {
		try {
			// All three values are read before any text is set, so a missing key throws
			// JsonException and leaves every counter unchanged.
			int downloadCount = result.getInt("downloadCount");
			int collectionCount = result.getInt("collectionCount");
			int commentCount = result.getInt("commentCount");
			// Each label puts the count between a fixed prefix and unit, so a count of 0 still
			// shows as text.
			activity.contextHelper.selectView(R$id.qqtheme_detail_download_count)
			.setText("共" + downloadCount + "次下载");
			activity.contextHelper.selectView(R$id.qqtheme_detail_collect_count)
			.setText("共" + collectionCount + "人收藏");
			activity.contextHelper.selectView(R$id.qqtheme_detail_comment_count)
			.setText("共" + commentCount + "条评论");
		} catch (JsonException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(Throwable e, int statusCode, String responseMsg) {

	}
	
}
