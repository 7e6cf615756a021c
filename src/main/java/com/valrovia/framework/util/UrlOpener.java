/*
 * Builds an Intent for each kind of target and starts it from the given Activity, Fragment or
 * Context. The app's own screens share EXTRA_KEY, so what startWithExtra or startWithBundle put
 * there is read back by getExtra or getLastUrl in the started activity. Calls that start from a
 * plain Context add FLAG_ACTIVITY_NEW_TASK. The gallery and camera calls use
 * startActivityForResult, so the request code comes back in the caller's onActivityResult.
 */
package com.valrovia.framework.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Starts activities: the app's own screens with their one extra, other apps by component, and the
 * system's viewers, share sheet, gallery and camera.
 */
public class UrlOpener {
	/** The extra a screen is started with (a String, a Bundle or a Serializable bean). */
	public static final String EXTRA_KEY = "com.valrovia.framework.extra.KEY";
	/** The path of a file or folder that a screen returns as its result. */
	public static final String EXTRA_PATH = "com.valrovia.framework.extra.PATH";

	/**
	 * The extra under EXTRA_KEY that the activity was started with, or null.
	 */
	public static Object getExtra(Activity activity) {
		Bundle extras = activity.getIntent().getExtras();
		// The extra comes back as it was stored (a String, a Bundle or a bean), and the caller
		// must cast it.
		return extras == null ? null : extras.get(EXTRA_KEY);
	}

	/**
	 * The address a browser screen was started with (startWithExtra), or null.
	 */
	public static String getLastUrl(Activity activity) {
		// getStringExtra gives null when the extra is a Bundle or a bean rather than a String.
		return activity.getIntent().getStringExtra(EXTRA_KEY);
	}

	public static void start(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	public static void startWithExtra(Activity activity, Class<?> cls, String extra) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra(EXTRA_KEY, extra);
		activity.startActivity(intent);
	}

	public static void startWithBundle(Activity activity, Class<?> cls, Bundle extra) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra(EXTRA_KEY, extra);
		activity.startActivity(intent);
	}

	/**
	 * Starts another app's activity by package and class name.
	 */
	public static void openActivity(Activity activity, String packageName, String className) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(packageName, className));
		// NEW_TASK starts the other app in a task of its own instead of on top of this app's task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * Opens the URL in the app that views it (the browser for http).
	 */
	public static void open(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Starting an activity from a Context that is not an Activity throws unless NEW_TASK is
		// set.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Opens a local file in an app that views its type, told by the file's extension.
	 */
	public static void openFile(Context context, String path) {
		String extension = PathUtils.getExtension(path);
		String type = extension.length() == 0 ? null
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1).toLowerCase(Locale.US));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Offers the text to the apps that can send it.
	 */
	public static void shareText(Activity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// A null title gives the system's default chooser title, and the chooser is shown even
		// when one app is set as the default.
		activity.startActivity(Intent.createChooser(intent, null));
	}

	/**
	 * Lets the user pick an image from the gallery; the result's data is its content Uri.
	 */
	public static void pickImage(Activity activity, int requestCode) {
		activity.startActivityForResult(pickImageIntent(), requestCode);
	}

	public static void pickImage(Fragment fragment, int requestCode) {
		fragment.startActivityForResult(pickImageIntent(), requestCode);
	}

	/**
	 * Lets the camera take a picture into StorageUtils.getCameraPicturePath.
	 */
	public static void takePhoto(Fragment fragment, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String path = StorageUtils.getCameraPicturePath(fragment.getActivity());
		// The camera writes the picture into this file, so the caller reads it from the same path
		// when the result arrives.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		fragment.startActivityForResult(intent, requestCode);
	}

	private static Intent pickImageIntent() {
		return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}
}
