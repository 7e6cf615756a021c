/*
 * Builds a group-card link from the group number and opens it through UrlOpener.open. The app that
 * handles the link's scheme then shows the card in a new task; a null number is written into the
 * link as "null".
 */
package com.valrovia.framework.util;

import android.content.Context;

/**
 * Opens pages of the QQ app through its mqqapi:// links.
 */
public class QqLauncher {
	/**
	 * Shows the card of the QQ group with this number, where the user can ask to join.
	 */
	public static void openGroupCard(Context context, Long groupNumber) {
		UrlOpener.open(context, "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=" + groupNumber
				+ "&card_type=group&source=qrcode");
	}
}
