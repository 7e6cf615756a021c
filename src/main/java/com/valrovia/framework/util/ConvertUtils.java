/*
 * Converts between Bitmap and Drawable, byte counts and readable size strings, image bytes and
 * bitmaps (optionally downsampled), and dates and text formatted with Locale.CHINA. decodeBytes is
 * decodeBytesScaled with the size step turned off.
 */
package com.valrovia.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ConvertUtils {

	public static Drawable toDrawable(Bitmap bm) {
		if (bm == null) {
			return null;
		}
		return new BitmapDrawable(null, bm);
	}

	public static Bitmap toBitmap(Drawable d) {
		if (d == null) {
			return null;
		}
		// Any Drawable that is not a BitmapDrawable throws ClassCastException.
		return ((BitmapDrawable) d).getBitmap();
	}

	public static String formatSize(long size) {
		long kb = 1024;
		long mb = kb * 1024;
		long gb = mb * 1024;
		DecimalFormat df = new DecimalFormat("0.00");
		String ret;
		// Units step by 1024 with two decimals: 1023 gives "1023B", 1536 gives "1.50K", and
		// 3*1024*1024 gives "3.00M".
		if (size < kb) {
			ret = size + "B";
		} else if (size < mb) {
			ret = df.format(size / (double) kb) + "K";
		} else if (size < gb) {
			ret = df.format(size / (double) mb) + "M";
		} else {
			ret = df.format(size / (double) gb) + "G";
		}
		return ret;
	}

	public static Bitmap decodeBytesScaled(byte[] imageData, int reqWidth, int reqHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		Bitmap bm = null;

		// An empty array returns null without decoding.
		if (imageData.length == 0)
			return bm;

		try {
			opts.inDither = false;
			opts.inPreferredConfig = null;
			if (reqWidth > 0 && reqHeight > 0) {
				// Reads the size alone, then decodes at the largest power of two that keeps both
				// sides at least the requested size.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);
				// For a 4000x3000 image asked for at 1000x1000, the sample is min(4,3)=3, which
				// the decoder rounds down to 2, giving 2000x1500. An image smaller than requested
				// gets 1 and decodes at full size.
				opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / reqWidth, opts.outHeight / reqHeight));
				opts.inJustDecodeBounds = false;
			}

			bm = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);
		} catch (Exception e) {
			Logger.error(e);
		}
		return bm;
	}

	public static Bitmap decodeBytes(byte[] data) {
		// Sizes of -1 skip the bounds pass, so the image decodes at full size.
		return ConvertUtils.decodeBytesScaled(data, -1, -1);
	}

	public static String toHexString(int color) {
		// Gives lowercase hex without padding: 0xFF00FF00 gives "ff00ff00" and 0xFF gives "ff".
		return Integer.toHexString(color);
	}
	
	public static String deepToString(Object[] objs) {
		return Arrays.deepToString(objs);
	}

	public static String formatCurrentTime(String pattern) {
		return formatDate(Calendar.getInstance(Locale.CHINA).getTime(), pattern);
	}

	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		return format.format(date);
	}
}
