package net.selnedex.zensabex.settings;

import android.os.Bundle;
import android.view.View;

import com.valrovia.framework.base.BaseFragment;
import com.valrovia.framework.dialog.ConfirmDialog;
import com.valrovia.framework.util.AccountUtils;
import com.valrovia.framework.util.PrefsUtil;
import com.valrovia.framework.util.UrlOpener;

import net.selnedex.ZensaBex.DealActivity;
import net.selnedex.ZensaBex.MaterialActivity;
import net.selnedex.ZensaBex.R;
import net.selnedex.ZensaBex.UploadActivity;

/**
 * Market shortcuts. Each category opens DealActivity with its own code string, and the account
 * entries open MaterialActivity or UploadActivity.
 */
public class ThemeMarketFragment extends BaseFragment implements View.OnClickListener {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.base.BaseFragment#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.app_mine_market;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Every id registered here needs a branch in onClick. A registered view with no branch
		// does nothing when clicked.
		contextHelper.id(R.id.app_mine_market_wallpaper).clicked(this);
		contextHelper.id(R.id.app_mine_market_lock).clicked(this);
		contextHelper.id(R.id.app_mine_market_live_wallpaper).clicked(this);
		contextHelper.id(R.id.app_mine_market_topic).clicked(this);
		contextHelper.id(R.id.app_mine_market_qq_element).clicked(this);//qq
		contextHelper.id(R.id.app_mine_market_wechat_element).clicked(this);//weixin
		contextHelper.id(R.id.app_mine_market_cartoon).clicked(this);
		contextHelper.id(R.id.app_mine_market_favorite).clicked(this);
		contextHelper.id(R.id.app_mine_market_kaijiang).clicked(this);
		contextHelper.id(R.id.app_mine_market_upload).clicked(this);
		contextHelper.id(R.id.app_mine_market_publish).clicked(this);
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
		// The codes "0" to "7" are all DealActivity receives, so each view must keep its own
		// distinct code.
		if (id == R.id.app_mine_market_wallpaper) {
			UrlOpener.startWithExtra(activity, DealActivity.class, "1");
		} else if (id == R.id.app_mine_market_lock) {
			UrlOpener.startWithExtra(activity, DealActivity.class, "2");
		} else if (id == R.id.app_mine_market_topic) {
			UrlOpener.startWithExtra(activity, DealActivity.class, "0");
		} else if (id == R.id.app_mine_market_qq_element) {
			UrlOpener.startWithExtra(activity, DealActivity.class, "4");
		} else if (id == R.id.app_mine_market_wechat_element) {
			UrlOpener.startWithExtra(activity, DealActivity.class, "5");
		} else if (id == R.id.app_mine_market_kaijiang) {
			UrlOpener.startWithExtra(activity, DealActivity.class, "7");
		} else if (id == R.id.app_mine_market_cartoon) {
			UrlOpener.startWithExtra(activity, DealActivity.class, "6");
		} else if (id == R.id.app_mine_market_live_wallpaper) {
			UrlOpener.startWithExtra(activity, DealActivity.class, "3");
		} else if (id == R.id.app_mine_market_favorite) {//收藏
			// The value under the prefs key "uid" is appended as it is. Favorites and uploads
			// differ only in the script name.
			String deviceId = PrefsUtil.getString(activity, "uid");
			String url = "http://app.skins.example/api/mobileqq/collect.php?act=my&deviceId=" + deviceId;
			Bundle args = new Bundle();
			// "tag" is sent explicitly as null alongside the list URL.
			args.putString("tag", null);
			args.putString("url", url);
			UrlOpener.startWithBundle(activity, MaterialActivity.class, args);
		} else if (id == R.id.app_mine_market_upload) {//上传
			String deviceId = PrefsUtil.getString(activity, "uid");
			String url = "http://app.skins.example/api/mobileqq/upload.php?act=my&deviceId=" + deviceId;
			Bundle args = new Bundle();
			args.putString("tag", null);
			args.putString("url", url);
			UrlOpener.startWithBundle(activity, MaterialActivity.class, args);
		} else if (id == R.id.app_mine_market_publish) {//发布
			// Logged-out users see a confirm dialog first. Confirming still opens UploadActivity
			// without logging in.
			if (AccountUtils.isLoggedIn(activity)) {
				UrlOpener.start(activity, UploadActivity.class);
			} else {
				ConfirmDialog.show(activity, getString(R.string.confirmUploadLogin), new UploadLoginCallback(this));
			}
		}
	}
}
