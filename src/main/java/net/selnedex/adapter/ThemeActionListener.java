/*
 * Handles taps on a managed-theme row's buttons. One listener per button holds the row position,
 * and onClick branches on the tapped view's id. It applies the theme directly, or asks for
 * confirmation before sharing or deleting it.
 */
package net.selnedex.adapter;

import android.view.View;

import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.util.Logger;

import net.selnedex.QqThemeHelper;
import net.selnedex.ZensaBex.R$id;
import net.selnedex.model.ThemeInfo;

class ThemeActionListener implements View.OnClickListener {
	/**
	 * Captured when ThemeManageAdapter.getView binds the row; the theme is looked up by this
	 * position only at click time.
	 */
	private int position;
	final ThemeManageAdapter adapter;
	
	public ThemeActionListener(ThemeManageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		int actionId = v.getId();
		final ThemeInfo theme = adapter.getTheme(position);
		// getPackageLocation holds the theme's file path or URL.
		final String path = theme.getPackageLocation();
		Logger.debug("theme url or path: " + path);

		// An id matching none of the three buttons does nothing beyond the log line.
		switch (actionId) {
		case R$id.manager_list_use:
			QqThemeHelper.applyThemeFile(adapter.activity, path);
			break;
		case R$id.manager_list_share:
			DialogUtils.confirm(adapter.context, "确定要分享“" + theme.getDisplayName() + "”给QQ好友吗？", new ShareConfirmAction(this, theme, path));
			break;
		case R$id.manager_list_delete:
			DialogUtils.confirm(adapter.context, "真的要从手机里删除“" + theme.getDisplayName() + "”吗？",
					new DeleteConfirmAction(this, path, theme));
			break;
		}
	}
	
}
