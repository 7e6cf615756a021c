/*
 * Builds the about screen: it fills in the announcement text and the app version, then sends taps
 * on its rows to one action each. onActivityCreated registers this fragment as the click listener
 * for nine views, and onClick picks the action by view id. Most rows start another activity. The
 * readme row runs ReadmeDisplayTask. The clear row asks for confirmation before
 * ClearConfirmCallback acts. The share row sends formatted text.
 */
package net.selnedex.zensabex.settings;

import android.os.Bundle;
import android.view.View;

import com.valrovia.framework.web.Announcement;
import com.valrovia.framework.web.AppInfo;
import com.valrovia.framework.web.UpdateChecker;
import com.valrovia.framework.base.BaseFragment;
import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.util.UrlOpener;

import net.selnedex.ZensaBex.HelpActivity;
import net.selnedex.ZensaBex.QqTroopActivity;
import net.selnedex.ZensaBex.R$id;
import net.selnedex.ZensaBex.R$layout;
import net.selnedex.ZensaBex.R$string;
import net.selnedex.ZensaBex.WebSiteActivity;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.base.BaseFragment#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		// Layout whose ids (more_announce, more_version and the other rows) are looked up in
		// onActivityCreated.
		return R$layout.more;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The announce view both shows the announcement text and, from the click registration
		// below, reopens it in full when tapped.
		contextHelper.selectView(R$id.more_announce).setText(Announcement.getContent(activity));
		contextHelper.selectView(R$id.more_version).setText(new AppInfo(activity).toString());
		// Every row passes this same listener, so onClick must tell them apart by view id alone.
		contextHelper.selectView(R$id.more_announce).setOnClick(this);
		contextHelper.selectView(R$id.more_readme).setOnClick(this);
		contextHelper.selectView(R$id.more_upgrade).setOnClick(this);
		contextHelper.selectView(R$id.more_help).setOnClick(this);
		contextHelper.selectView(R$id.more_troop).setOnClick(this);
		contextHelper.selectView(R$id.more_share).setOnClick(this);
		contextHelper.selectView(R$id.more_web).setOnClick(this);
		contextHelper.selectView(R$id.more_diy_clear).setOnClick(this);
		contextHelper.selectView(R$id.more_ishare).setOnClick(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// Ids that were never registered, including more_version, fall through to default and do
		// nothing.
		switch (view.getId()) {
		case R$id.more_announce:
			Announcement.showAnnouncement(activity);
			break;
		case R$id.more_readme:
			//项目说明
			activity.runOnUiThread(new ReadmeDisplayTask(this));
			break;
		case R$id.more_upgrade:
			//检查更新
			UpdateChecker.check(activity, "http://app.skins.example/api/upgrade.php");
			break;
		case R$id.more_web:
			//官网
			UrlOpener.start(activity, WebSiteActivity.class);
			break;
		case R$id.more_help:
			UrlOpener.start(activity, HelpActivity.class);
			break;
		case R$id.more_diy_clear:
			//清除QQ主题
			DialogUtils.confirm(activity, activity.getString(R$string.qq_theme_clear), new ClearConfirmCallback(this));
			break;
		case R$id.more_ishare:
			UrlOpener.startWithExtra(activity, WebSiteActivity.class, "http://www.skins.example");
			break;
		case R$id.more_share:
			// app_share needs a format specifier such as %s to take the link; String.format
			// ignores extra arguments, so a string without one is shared with no link.
			String shareMessage = String.format(getString(R$string.app_share), "http://app.skins.example");
			UrlOpener.shareText(activity, shareMessage);
			break;
		case R$id.more_troop:
			//QQ交流群
			UrlOpener.start(activity, QqTroopActivity.class);
			break;
		default:
			break;
		}
	}
}
