/*
 * After the user confirms sharing, copies the theme's package into the share directory under its
 * display name and hands the copy to ThemeManageAdapter.shareToQQ.
 */
package net.selnedex.adapter;

import com.valrovia.framework.ui.DialogCallback;
import com.valrovia.framework.util.AppPaths;
import com.valrovia.framework.util.PathUtils;

import net.selnedex.model.ThemeInfo;

class ShareConfirmAction extends DialogCallback {
	final ThemeActionListener listener;
	final ThemeInfo theme;
	final String path;

	ShareConfirmAction (ThemeActionListener theListener,
			ThemeInfo theTheme,
			String thePath) {
		listener = theListener;
		theme = theTheme;
		path = thePath;
	}
	
	@Override
	public void onConfirm() {
		// The display name is appended to the share directory with no separator added here.
		String filePath = AppPaths.getShareDir(listener.adapter.context) + theme.getDisplayName();
		if (filePath.endsWith(".zip")) {
			// replace changes every ".zip" anywhere in the full path, not only the ending:
			// "Blue.zip" becomes "Blue.qqtheme", and "a.zip.zip" becomes "a.qqtheme.qqtheme".
			filePath = filePath.replace(".zip", ".qqtheme");
		}
		PathUtils.copyFile(path, filePath);
		ThemeManageAdapter.shareToQQ(listener.adapter.context, filePath);
	}
	
}
