/*
 * Loads a theme category list for ThemeSearchFragment over HTTP, with a disk cache to fall back
 * on. A successful non-empty response is parsed into the category adapter and saved under a file
 * named from the MD5 of the category URL. On failure, the saved copy is parsed instead.
 */
package net.selnedex.zensabex.settings;

import java.util.ArrayList;

import com.valrovia.framework.dialog.Toaster;
import com.valrovia.framework.http.callback.HttpCallback;
import com.valrovia.framework.http.RequestParams;
import com.valrovia.framework.util.EncodeUtils;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.StorageUtils;

import net.selnedex.json.PreviewListParser;

class ListLoadCallback extends HttpCallback {
	ListLoadCallback(ThemeSearchFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onStart(RequestParams params) {
		this.parent.refreshView.showLoading();
		// The cache path is computed here, so onFailure depends on onStart having run first for
		// the same request.
		this.cachedPath = (StorageUtils.getCacheDir(this.parent.activity) + EncodeUtils.md5(
				this.parent.categoryUrl, true));
	}

	@Override
	public void onSuccess(Object message) {
		onDataLoaded((String) message);
	}

	public void onDataLoaded(String response) {
		this.parent.refreshView.hideLoading();
		ArrayList list = PreviewListParser.parseList(response);
		this.parent.categoryAdapter.setData(list);
		int count = this.parent.categoryAdapter.getCount();
		// Only a response that yields at least one item is written to the cache, so an empty
		// result never overwrites earlier cached data.
		if (count == 0)
			Toaster.show(this.parent.activity, "暂时没有数据！");
		else
			PathUtils.writeText(this.cachedPath, response);
	}

	@Override
	public void onFailure(Throwable e, int errorNo, String errMsg) {
		this.parent.refreshView.hideLoading();
		Logger.debug("" + this.cachedPath);
		String content = PathUtils.readText(this.cachedPath);
		ArrayList list = PreviewListParser.parseList(content);
		this.parent.categoryAdapter.setData(list);
		int count = this.parent.categoryAdapter.getCount();
		// The error message appears only when the cached copy also gives an empty list.
		if (count == 0)
			Toaster.show(this.parent.activity, "" + errMsg);
	}

	final ThemeSearchFragment parent;
	private String cachedPath;
}
