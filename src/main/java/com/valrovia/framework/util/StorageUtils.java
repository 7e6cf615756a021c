/*
 * Resolves every folder through dirPath, which creates the folder and then normalises its absolute
 * path. Private files sit under getExternalFilesDir or getExternalCacheDir. Public ones go under
 * publicDir, which joins the external storage root, the package name and a sub folder. The file
 * getters append a fixed file name to one of these folders.
 */
package com.valrovia.framework.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * The app's folders. Theme files, the workspaces and staged uploads live in the app's own folder on
 * external storage (Context.getExternalFilesDir); what other apps must reach (downloads, shared
 * copies, the camera's picture) lives in the app's public folder, external storage root +
 * package name. Folder paths end with "/" and the folders are created.
 */
public class StorageUtils {

	/**
	 * The app's own folder sub ("workspace", "package", "custom", "color", ...).
	 */
	public static String getAppDir(Context context, String sub) {
		return dirPath(context.getExternalFilesDir(sub));
	}

	/**
	 * The app's cache folder on external storage.
	 */
	public static String getCacheDir(Context context) {
		return dirPath(context.getExternalCacheDir());
	}

	/**
	 * The public download folder, where downloaded files and update packages are saved.
	 *
	 * @throws IOException when the folder cannot be created (no usable external storage)
	 */
	public static String getDownloadDir(Context context) throws IOException {
		// Only this getter checks the outcome: dirPath ignores what mkdirs reports, so isDirectory
		// decides whether to throw.
		File dir = publicDir(context, "download");
		String path = dirPath(dir);
		if (!dir.isDirectory()) {
			throw new IOException("cannot create " + path);
		}
		return path;
	}

	/**
	 * The public folder where copies for sharing with other apps are put.
	 */
	public static String getShareDir(Context context) {
		return dirPath(publicDir(context, "share"));
	}

	/**
	 * The file the camera writes its picture to.
	 */
	public static String getCameraPicturePath(Context context) {
		// The file name is fixed, so each new photo overwrites the last one.
		return dirPath(publicDir(context, "camera")) + "camera.jpg";
	}

	/**
	 * The staged preview image of an upload; it is deleted once the upload ends.
	 */
	public static String getUploadPath(Context context) {
		// The name is fixed inside the private upload folder, so only one staged preview exists at
		// a time.
		return getAppDir(context, "upload") + "preview.jpg";
	}

	/**
	 * The file the last cropped image is saved to.
	 */
	public static String getCropImagePath(Context context) {
		return getCacheDir(context) + "crop.png";
	}

	/**
	 * The root of external storage, where other apps (QQ, the Baidu IME) keep their folders.
	 */
	public static String getExternalRoot(Context context) {
		return dirPath(Environment.getExternalStorageDirectory());
	}

	/**
	 * The shared public folder of a type such as Environment.DIRECTORY_DCIM.
	 */
	public static String getPublicPath(Context context, String type) {
		return dirPath(Environment.getExternalStoragePublicDirectory(type));
	}

	private static File publicDir(Context context, String sub) {
		// Example: sub "share" gives <external root>/<package name>/share.
		return new File(new File(Environment.getExternalStorageDirectory(), context.getPackageName()), sub);
	}

	private static String dirPath(File dir) {
		// The mkdirs result is ignored, because it is false both for a folder that already exists
		// and for a failed creation. Callers that need the folder must check it themselves.
		dir.mkdirs();
		return PathUtils.normalizePath(dir.getAbsolutePath());
	}
}
