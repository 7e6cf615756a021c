/*
 * Dialog action used when the balance is too low: confirming opens the offer wall through
 * Heitfx.showOffers for the stored activity.
 */
package net.selnedex;

import android.app.Activity;

import com.valrovia.framework.dialog.ActionCallback;
import com.zensabex.Heitfx;

final class ShowOffersAction extends ActionCallback {
	final Activity activity;
	
	ShowOffersAction(Activity act) {
		activity = act;
	}
	
	@Override
	public void onConfirm() {
		Heitfx.showOffers(activity);
	}
}
