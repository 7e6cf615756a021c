/*
 * Each request opens its own connection and disconnects it in finally. I/O failures and replies
 * other than 200 are logged under the zensabex tag and yield null instead of an exception, and
 * callers treat null as a missing reply. deviceParams and encode build query text for the callers.
 */
package com.zensabex;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Synchronous form POSTs to the points service (call it off the main thread). Uses
 * HttpURLConnection, so the JVM's proxy settings apply.
 */
final class HttpSender {

	private static final String TAG = "zensabex";
	private static final int TIMEOUT = 15000;

	/** POSTs {@code body} (form-encoded) to {@code url}; the reply's body, or null when there is none. */
	static String post(String url, String body) {
		return postWithTimeout(url, body, TIMEOUT, TIMEOUT);
	}

	/** As {@link #post}, with the connect and read timeouts in milliseconds. */
	static String postWithTimeout(String url, String body, int connectTimeout, int readTimeout) {
		HttpURLConnection conn = null;
		try {
			// Encoded before connecting so the exact byte count is known for fixed-length
			// streaming.
			byte[] data = body.getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed-length mode sends a Content-Length header and streams the body without
			// buffering all of it in the connection.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(data);
			} finally {
				out.close();
			}
			// Any status other than 200, including other 2xx codes, counts as no reply.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, url + " answered " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				// read returns -1 at the end of the stream; each chunk of up to 4096 bytes is
				// appended in order.
				while ((n = in.read(buffer)) != -1) {
					reply.write(buffer, 0, n);
				}
				// Decoded as UTF-8 whatever charset the reply declares.
				return reply.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.w(TAG, url + " failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** The device fields that go with the offer wall's address: model, Android version, app package. */
	static String deviceParams(Context context) {
		// Each value is URL-encoded, so a model "A B" is sent as "A+B".
		return "model=" + encode(Build.MODEL)
				+ "&os=" + encode(Build.VERSION.RELEASE)
				+ "&pkg=" + encode(context.getPackageName());
	}

	/** URL-encodes a query value (UTF-8). */
	static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this exception is not expected to occur.
			throw new IllegalStateException(e);
		}
	}
}
