/*
 * Places plain text on the system clipboard through the ClipboardManager obtained from the
 * context.
 */
package com.valrovia.framework.util;

import android.content.Context;
import android.text.ClipboardManager;

public class ClipboardUtils {
	public static void copyToClipboard(Context context, String text) {
		ClipboardManager cb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cb.setText(text);
	}
}
