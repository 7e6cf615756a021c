/*
 * Produces MD5 hex digests of strings and percent-encodes or decodes URL text through
 * android.net.Uri, logging each encode or decode result.
 */
package com.valrovia.framework.util;

import android.net.Uri;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Locale;

public final class EncodeUtils {
	public static final String md5Upper(final String s) {
		return md5(s, false);
	}

	public static final String md5(final String s, boolean toLowerCase) {
		// Null or empty input returns "" without hashing.
		if (TextUtils.isEmpty(s)) {
			return "";
		}

		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
				'D', 'E', 'F' };
		try {
			// getBytes uses the platform default charset, which decides the digest of non-ASCII
			// text.
			byte[] inputBytes = s.getBytes();
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(inputBytes);
			byte[] md = messageDigest.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte digestByte = md[i];
				// Each byte becomes its high nibble and then its low nibble; the mask keeps
				// negative bytes in 0..15, so byte 0xAB gives "AB" and 16 bytes give 32
				// characters.
				str[k++] = hexDigits[digestByte >>> 4 & 0xf];
				str[k++] = hexDigits[digestByte & 0xf];
			}
			
			if (toLowerCase) {
				return new String(str).toLowerCase(Locale.CHINA);	
			}
			return new String(str);
		} catch (Exception e) {
			Logger.error(e);
			return "";
		}
	}
	
	public static String urlEncode(String input) {
		String result = Uri.encode(input);
		Logger.info("url encode: " + result);
		return result;
	}
	
	public static String urlDecode(String input) {
		String result = Uri.decode(input);
		Logger.info("url decode: " + result);
		return result;
	}
}
