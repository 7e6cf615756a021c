/*
 * Every read and write uses one private preferences file. Writes use commit, which blocks until
 * the value has been written. getUserId makes the install's id once and reuses it on every later
 * call.
 */
package com.zensabex;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/** The SDK's SharedPreferences, this install's user id and the protocol's hash. */
final class Prefs {

	private static final String FILE = "zensabex";

	static SharedPreferences open(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/**
	 * The query fields that name the user at the service: the app's key and this install's
	 * user id, a random id made and stored on first use.
	 */
	static synchronized String getUserId(Context context, String appKey) {
		// synchronized makes the read, the creation and the store of the id one step, so two first
		// calls at once cannot produce two different ids.
		SharedPreferences prefs = open(context);
		String id = prefs.getString(AppConstants.storedUserIdKey, null);
		if (id == null) {
			// A random UUID with the dashes removed: 32 hex characters.
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(AppConstants.storedUserIdKey, id).commit();
		}
		// Only the app key needs URL-encoding, because the id is plain hex; for example, key "a b"
		// gives app_id=a+b&uid= followed by the id.
		return AppConstants.appIdKey + "=" + HttpSender.encode(appKey) + "&" + AppConstants.userIdKey + "=" + id;
	}

	static void putValue(Context context, String key, String value) {
		open(context).edit().putString(key, value).commit();
	}

	/** MD5 of the UTF-8 text, as 32 lower-case hex digits. */
	static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0–255 so %02x prints two digits; byte -1
				// becomes "ff", not "ffffffff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these checked exceptions are
			// rethrown as unchecked.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
