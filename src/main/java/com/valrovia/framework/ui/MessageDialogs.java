/*
 * Shows one-button message dialogs; the public overloads fill in a null title or cancelable true
 * and pass everything to one private builder.
 */
package com.valrovia.framework.ui;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Message dialogs: a message, an optional title and one OK button that closes the dialog.
 */
public class MessageDialogs {

	public static void show(Context context, String message) {
		// A null title gives the dialog no title.
		show(context, null, message, true);
	}

	public static void show(Context context, String title, String message) {
		show(context, title, message, true);
	}

	/**
	 * When cancelable is false only the OK button closes the dialog, not the back key or a touch
	 * outside it.
	 */
	public static void show(Context context, String message, boolean cancelable) {
		show(context, null, message, cancelable);
	}

	/**
	 * The OK button has no listener; AlertDialog closes the dialog on its click, and the caller is
	 * told nothing.
	 */
	private static void show(Context context, String title, String message, boolean cancelable) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(cancelable)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
