package com.valrovia.framework.base;

import com.valrovia.framework.ui.ToastUtils;
import com.valrovia.framework.web.Announcement;

/**
 * 改变应用的默认后退按钮，后退时提示再按一次退出
 * 
 */
public abstract class ExitableActivity extends BaseActivity {

	public void showAnnouncement() {
		// The announcement source is a fixed URL.
		Announcement.show(this, "http://news.example/api/announce.php");
	}

	/* 再按一次退出应用 */
	@Override
	public void onBackPressed() {
		// Does not call super, so the back key never closes the activity directly and is handed to
		// ToastUtils.
		ToastUtils.pressAgainToExit(this, "再按一次退出软件");
	}

}
