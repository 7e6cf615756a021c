/*
 * Static helpers for Android bitmaps: drawing edges, circular cropping, rotating, scaling,
 * decoding, rendering a single character, saving as PNG or JPEG, and turning a content URI into a
 * file path. Most transforms return a new bitmap, either drawing the source onto a fresh ARGB_8888
 * canvas or using Bitmap.createBitmap with a Matrix. loadRotatedBitmap reads the EXIF orientation
 * and then reuses rotate. The decode and save methods catch failures, log them through Logger and
 * return null or false.
 */
package com.valrovia.framework.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BitmapUtils {
	/**
	 * Writes the outline into bmp itself with setPixel, so bmp must be mutable, then draws it onto
	 * a new ARGB_8888 bitmap, which is returned. The four corners are set to 0, since
	 * Color.alpha(0) is 0, which is fully transparent.
	 */
	public static Bitmap addBorder(Bitmap bmp) {
		int bitmapWidth = bmp.getWidth();
		int bitmapHeight = bmp.getHeight();

		bmp.setPixel(0, 0, Color.alpha(0));
		bmp.setPixel(bitmapWidth - 1, 0, Color.alpha(0));
		bmp.setPixel(bitmapWidth - 1, bitmapHeight - 1, Color.alpha(0));
		bmp.setPixel(0, bitmapHeight - 1, Color.alpha(0));

		// Here x indexes rows and y columns; the four loops paint opaque black along the left,
		// top, right and bottom edges, skipping the corners.
		for (int x = 1; x < bitmapHeight - 1; x++)
			bmp.setPixel(0, x, Color.argb(255, 0, 0, 0));
		for (int y = 1; y < bitmapWidth - 1; y++)
			bmp.setPixel(y, 0, Color.argb(255, 0, 0, 0));
		for (int x = 1; x < bitmapHeight - 1; x++)
			bmp.setPixel(bitmapWidth - 1, x, Color.argb(255, 0, 0, 0));
		for (int y = 1; y < bitmapWidth - 1; y++)
			bmp.setPixel(y, bitmapHeight - 1, Color.argb(255, 0, 0, 0));

		Bitmap output = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(bmp, 0, 0, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		return output;
	}

	public static Bitmap toCircle(Bitmap bm) {
		Bitmap output = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
		final Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		Canvas canvas = new Canvas(output);

		paint.setAntiAlias(true);

		// The radius is the larger half-side, so on non-square input the circle overruns the short
		// side: a 200x100 bitmap gives centre (100,50) and radius 100, which clips only the
		// corners.
		canvas.drawCircle(bm.getWidth() / 2, bm.getHeight() / 2, Math.max(bm.getWidth() / 2, bm.getHeight() / 2), paint);
		// SRC_IN keeps bitmap pixels only where the circle was painted; everything else stays
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bm, rect, rect, paint);

		return output;
	}

	public static Bitmap rotate(Bitmap bm, int angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// The result is sized to the rotated bounds, so 90 degrees turns 200x100 into 100x200.
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}

	public static Bitmap extractThumbnail(Bitmap source, int width, int height) {
		return ThumbnailUtils.extractThumbnail(source, width, height);
	}

	public static Bitmap decodeFile(String path) {
		Bitmap b = null;
		try {
			// An undecodable file yields null from BitmapFactory, and a thrown exception is logged
			// and also gives null.
			b = BitmapFactory.decodeFile(path);
		} catch (Exception e) {
			Logger.error(path + ": " + e.toString());
		}
		return b;
	}
	
	public static Bitmap createTextBitmap(String text, int width, int height, boolean outline, boolean border, int fontColor) {
		// Requires exactly one Java char; any other length throws a RuntimeException.
		if (text.length() != 1) {
			throw new RuntimeException("只能是一个字");
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// A fontColor of 0 selects a shader instead: the nine colours are shuffled and spread
		// evenly along a mirrored gradient from (0,5) to (width,height), so each call can look
		// different.
		if (fontColor == 0) {
			List<Integer> lst = new ArrayList<Integer>();
			lst.add(Color.RED);
			lst.add(Color.MAGENTA);
			lst.add(Color.YELLOW);
			lst.add(Color.GREEN);
			lst.add(Color.GRAY);
			lst.add(Color.BLUE);
			lst.add(Color.CYAN);
			lst.add(Color.WHITE);
			lst.add(Color.BLACK);
			Collections.shuffle(lst);
			int[] colors = new int[lst.size()];
			for (int i = 0; i < lst.size(); i++) {
				colors[i] = lst.get(i);
			}
			Shader shader = new LinearGradient(0.0f, 5.0f, width, height, colors, null, Shader.TileMode.MIRROR);
			paint.setShader(shader);
		} else {
			paint.setColor(fontColor);
		}
		if (outline) {
			paint.setStyle(Paint.Style.STROKE);
		} else {
			paint.setStyle(Paint.Style.FILL);
		}
		// Text size equals the bitmap width in pixels, and the baseline sits 20 pixels above the
		// bottom edge.
		paint.setTextSize(width);
		
		// Text matching the letter-or-digit pattern is centred at width/2; any other character is
		// drawn from x 0.
		if (RegexUtils.match(text, "[a-zA-Z0-9]")) {
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(text, width / 2, height - 20, paint);	
		} else {
			canvas.drawText(text, 0, height - 20, paint);
		}
		if (border) {
			// The border reuses the same paint, so it takes the text's gradient or fontColor.
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(0, 0, width, height, paint);
		}
		return bitmap;
	}
	
	public static String getPathFromUri(Context context, Uri uri) {
		String path = uri.getPath();
		Logger.info("path: " + path);
		if (!path.startsWith("file://")) {
			try {
				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
				try {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (cursor.moveToFirst()) {
						path = cursor.getString(column_index);
					}
				} finally {
					cursor.close();
				}
			} catch (IllegalArgumentException e) {
				Logger.error(e);
			} catch (NullPointerException e) {
				Logger.error(e);
			}
		}
		return path;
	}

	public static boolean saveAsPng(String filename, Bitmap bitmap) {
		boolean ret = false;
		Bitmap outBitmap = null;
		try {
			// The bitmap is first redrawn onto a new ARGB_8888 bitmap, and that copy is what gets
			// compressed; true means no exception occurred while writing.
			outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(outBitmap);
			canvas.drawBitmap(bitmap, 0, 0, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
			FileOutputStream fos = new FileOutputStream(filename);
			try {
				outBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
			ret = true;
		} catch (Exception e) {
			Logger.error(e);
			ret = false;
		}
		
		return ret;
	}
	
	public static boolean saveAsJpeg(String filename, Bitmap bitmap) {
		boolean ret = false;
		try {
			FileOutputStream fos = new FileOutputStream(filename);
			try {
				// Unlike saveAsPng, the given bitmap is compressed directly.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
			ret = true;
		} catch (Exception e) {
			Logger.error(e);
			ret = false;
		} 
		return ret;
	}
	
	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
	
	public static Bitmap loadRotatedBitmap(String path) {
		Bitmap bitmap = null;
		try {
			int rotate = 0;

			ExifInterface exif = new ExifInterface(path);
			// A missing tag gives ORIENTATION_UNDEFINED; only the three rotation values below
			// change rotate, so any other orientation loads unrotated.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90: {
					rotate = 90;
					break;
				}
				case ExifInterface.ORIENTATION_ROTATE_270: {
					rotate = 270;
					break;
				}
				case ExifInterface.ORIENTATION_ROTATE_180: {
					rotate = 180;
					break;
				}
			}
			
			bitmap = BitmapFactory.decodeFile(path);

			if (rotate != 0) {
				// If decodeFile returned null, rotate throws, and the catch below makes the result
				// null.
				bitmap = rotate(bitmap, rotate);
			}
			
		} catch (Exception e) {
			Logger.error(e);
			bitmap = null;
		}
		return bitmap;
	}

}
