/*
 * Theme management menu with eleven rows, all registered to this fragment's onClick, which matches
 * the view id in an if-else chain. Eight rows open DealActivity, each with its own string code
 * from "0" to "7". Two rows open MaterialActivity with a URL that includes the device id stored
 * under "uid". The publish row opens UploadActivity directly only for a logged-in account.
 * Otherwise it first shows the agreement text and starts UploadActivity through
 * UploadLoginCallback once the user confirms.
 */
package net.selnedex.zensabex.settings;

import android.os.Bundle;
import android.view.View;

import com.valrovia.framework.base.BaseFragment;
import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.util.AccountUtils;
import com.valrovia.framework.util.PrefsUtil;
import com.valrovia.framework.util.UrlOpener;

import net.selnedex.ZensaBex.DealActivity;
import net.selnedex.ZensaBex.MaterialActivity;
import net.selnedex.ZensaBex.R$id;
import net.selnedex.ZensaBex.R$layout;
import net.selnedex.ZensaBex.R$string;
import net.selnedex.ZensaBex.UploadActivity;

public class ThemeMarketFragment extends BaseFragment implements View.OnClickListener {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.base.BaseFragment#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		// Supplies the layout that holds the eleven manage_qq_* ids registered below.
		return R$layout.manage_qq;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A row missing from this list never reaches onClick, even if it has a branch there.
		contextHelper.selectView(R$id.manage_qq_diy).setOnClick(this);
		contextHelper.selectView(R$id.manage_qq_receive).setOnClick(this);
		contextHelper.selectView(R$id.manage_qq_tencent).setOnClick(this);
		contextHelper.selectView(R$id.manage_qq_package).setOnClick(this);
		contextHelper.selectView(R$id.manage_qq_background).setOnClick(this);
		contextHelper.selectView(R$id.manage_qq_tabicon).setOnClick(this);
		contextHelper.selectView(R$id.manage_qq_bubble).setOnClick(this);
		contextHelper.selectView(R$id.manage_qq_collect).setOnClick(this);
		contextHelper.selectView(R$id.manage_qq_color).setOnClick(this);
		contextHelper.selectView(R$id.manage_qq_upload_list).setOnClick(this);
		contextHelper.selectView(R$id.manage_qq_upload_share).setOnClick(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The eight DealActivity codes are each used once but do not follow row order: package is
		// "0", diy "1", receive "2", tencent "3", background "4", tabicon "5", bubble "6" and
		// color "7"; a new row needs a code DealActivity accepts.
		if (id == R$id.manage_qq_diy) {
			UrlOpener.startWithExtra(activity, DealActivity.class, "1");
		} else if (id == R$id.manage_qq_receive) {
			UrlOpener.startWithExtra(activity, DealActivity.class, "2");
		} else if (id == R$id.manage_qq_package) {
			UrlOpener.startWithExtra(activity, DealActivity.class, "0");
		} else if (id == R$id.manage_qq_background) {
			UrlOpener.startWithExtra(activity, DealActivity.class, "4");
		} else if (id == R$id.manage_qq_tabicon) {
			UrlOpener.startWithExtra(activity, DealActivity.class, "5");
		} else if (id == R$id.manage_qq_color) {
			UrlOpener.startWithExtra(activity, DealActivity.class, "7");
		} else if (id == R$id.manage_qq_bubble) {
			UrlOpener.startWithExtra(activity, DealActivity.class, "6");
		} else if (id == R$id.manage_qq_tencent) {
			UrlOpener.startWithExtra(activity, DealActivity.class, "3");
		} else if (id == R$id.manage_qq_collect) {//收藏
			// The stored id is appended to the query string unchanged; for example, a uid of abc
			// gives a URL ending in deviceId=abc.
			String deviceId = PrefsUtil.getString(activity, "uid");
			String url = "http://app.skins.example/api/mobileqq/collect.php?act=my&deviceId=" + deviceId;
			Bundle args = new Bundle();
			// Bundle keys "tag" and "url" are passed together; tag is set explicitly to null here,
			// and the url carries the query.
			args.putString("tag", null);
			args.putString("url", url);
			UrlOpener.startWithBundle(activity, MaterialActivity.class, args);
		} else if (id == R$id.manage_qq_upload_list) {//上传
			// Same bundle shape as the collect branch; only the endpoint in the URL differs.
			String deviceId = PrefsUtil.getString(activity, "uid");
			String url = "http://app.skins.example/api/mobileqq/upload.php?act=my&deviceId=" + deviceId;
			Bundle args = new Bundle();
			args.putString("tag", null);
			args.putString("url", url);
			UrlOpener.startWithBundle(activity, MaterialActivity.class, args);
		} else if (id == R$id.manage_qq_upload_share) {//发布
			// Logged-in accounts skip the agreement; everyone else must confirm it, after which
			// UploadLoginCallback opens the same UploadActivity.
			if (AccountUtils.isLoggedIn(activity)) {
				UrlOpener.start(activity, UploadActivity.class);
			} else {
				DialogUtils.confirm(activity, getString(R$string.app_agreement), new UploadLoginCallback(this));
			}
		}
	}
}
