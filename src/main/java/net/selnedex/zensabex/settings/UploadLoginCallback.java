/*
 * Confirm callback for ThemeMarketFragment's agreement dialog: confirming starts UploadActivity
 * from the owner's activity, with no login check of its own.
 */
package net.selnedex.zensabex.settings;

import com.valrovia.framework.dialog.ConfirmCallback;
import com.valrovia.framework.util.UrlOpener;

import net.selnedex.ZensaBex.UploadActivity;

class UploadLoginCallback extends ConfirmCallback {
	final ThemeMarketFragment owner;

	UploadLoginCallback(ThemeMarketFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		UrlOpener.start(owner.activity, UploadActivity.class);
	}
}
