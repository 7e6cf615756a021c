/*
 * Static entry points. Each public call fetches the RemoteConfigManager singleton, delegates to
 * it, and passes the caller's listener through, so results arrive later rather than as return
 * values. showOffers builds the WebView and the dialog itself and lets the manager load the page
 * into that view. getSnuid is package-visible for the tasks that add the device id to their
 * request bodies.
 */
package com.zensabex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The points SDK as the app sees it: the balance, spending points and the offer wall.
 * Each call is handed to {@link RemoteConfigManager}, which asks the points service on a
 * background thread and answers the listener on the main thread.
 */
public class Heitfx {

	/** The balance the service last reported; -1 until it has answered. */
	static long balance = -1;
	/** The name of the points currency the service last reported. */
	static String currencyName = "";

	/** Asks the service for the balance; the answer arrives at {@code listener.onTotalMoney(currency, balance)} or {@code onTotalMoneyFailed(status)}. */
	public static void getTotalMoney(Context context, TotalMoneyListener listener) {
		RemoteConfigManager.getInstance().fetchTotalMoney(context, listener);
	}

	/** Asks the service to take {@code point} points; it answers {@code listener.onMoneySpent(newBalance)} or {@code onSpendMoneyFailed(status)}. */
	public static void spendMoney(Context context, int point, SpendMoneyListener listener) {
		RemoteConfigManager.getInstance().spendAmount(context, point, listener);
	}

	/** Shows the service's offer wall page in a full-screen dialog. */
	public static void showOffers(Activity activity) {
		WebView webView = new WebView(activity);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		RemoteConfigManager.getInstance().loadWebPage(webView, activity);

		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(webView);
		dialog.show();
	}

	/** The device's identifier (ANDROID_ID) that the service keeps with the user's account; empty when the device has none. */
	static String getSnuid(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Null becomes an empty string, so request bodies that concatenate this value never
		// contain the text "null".
		return id == null ? "" : id;
	}
}
