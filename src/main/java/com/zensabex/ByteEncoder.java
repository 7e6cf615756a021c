/*
 * NO_WRAP keeps the output on a single line, with no line breaks inserted.
 */
package com.zensabex;

import android.util.Base64;

/** Base64 text of bytes, as the points protocol's signing secret is built from. */
final class ByteEncoder {

	static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
