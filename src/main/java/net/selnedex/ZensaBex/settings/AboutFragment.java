package net.selnedex.zensabex.settings;

import android.os.Bundle;
import android.view.View;

import com.valrovia.framework.web.Announcement;
import com.valrovia.framework.web.AppInfo;
import com.valrovia.framework.web.UpdateChecker;
import com.valrovia.framework.base.BaseFragment;
import com.valrovia.framework.dialog.ConfirmDialog;
import com.valrovia.framework.util.UrlOpener;

import net.selnedex.ZensaBex.HelpActivity;
import net.selnedex.ZensaBex.QqTroopActivity;
import net.selnedex.ZensaBex.R;
import net.selnedex.ZensaBex.WebSiteActivity;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.base.BaseFragment#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.app_about;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The announcement text and the version label are filled once, when the activity is
		// created.
		contextHelper.id(R.id.others_about_item_announcement).text(Announcement.getContent(activity));
		contextHelper.id(R.id.others_about_item_version).text(new AppInfo(activity).toString());
		contextHelper.id(R.id.others_about_item_announcement).clicked(this);
		contextHelper.id(R.id.others_about_item_intro).clicked(this);
		contextHelper.id(R.id.others_about_item_upgrade).clicked(this);
		contextHelper.id(R.id.others_about_item_help).clicked(this);
		contextHelper.id(R.id.others_about_item_qqtroop).clicked(this);
		contextHelper.id(R.id.others_about_item_weibo).clicked(this);
		contextHelper.id(R.id.others_about_item_website).clicked(this);
		contextHelper.id(R.id.others_about_item_upgrade_attention).clicked(this);
		contextHelper.id(R.id.others_about_item_homepage).clicked(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// A switch on R.id values needs them to be compile-time constants. That holds in an app
		// module but not in an Android library module.
		switch (view.getId()) {
		case R.id.others_about_item_announcement:
			Announcement.showAnnouncement(activity);
			break;
		case R.id.others_about_item_intro:
			//项目说明
			activity.runOnUiThread(new ReadmeDisplayTask(this));
			break;
		case R.id.others_about_item_upgrade:
			//检查更新
			UpdateChecker.check(activity, "http://app.skins.example/api/upgrade.php");
			break;
		case R.id.others_about_item_website:
			//官网
			UrlOpener.start(activity, WebSiteActivity.class);
			break;
		case R.id.others_about_item_help:
			UrlOpener.start(activity, HelpActivity.class);
			break;
		case R.id.others_about_item_upgrade_attention:
			//更新说明
			ConfirmDialog.show(activity, activity.getString(R.string.upgradeAttention), new UpgradeConfirmCallback(this));
			break;
		case R.id.others_about_item_homepage:
			UrlOpener.startWithExtra(activity, WebSiteActivity.class, "http://www.skins.example");
			break;
		case R.id.others_about_item_weibo:
			// The string resource needs a %s placeholder for the URL to appear. Without one,
			// String.format ignores the extra argument.
			String wechatCommunity = String.format(getString(R.string.wechatCommunity), "http://app.skins.example");
			UrlOpener.shareText(activity, wechatCommunity);
			break;
		case R.id.others_about_item_qqtroop:
			//QQ交流群
			UrlOpener.start(activity, QqTroopActivity.class);
			break;
		default:
			break;
		}
	}
}
