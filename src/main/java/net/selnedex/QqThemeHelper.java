/*
 * Static helpers that find the mobile QQ app's theme directory, download theme files and write
 * images into that directory. installTheme checks a stored availability flag and, for priced
 * themes, the cached userBalance. It then downloads into an app-owned cache directory with
 * ThemeInstallTask as the callback, and that task later calls applyThemeFile, which asks the user
 * for confirmation. The image methods scale a bitmap and save PNGs. For targets under /data/,
 * applyBackgroundImage and saveFlashLogo use root shell commands to open write access, write the
 * files, and then remove write access for others again.
 */
package net.selnedex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import net.selnedex.ZensaBex.R$string;
import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.http.HttpClient;
import com.valrovia.framework.util.PackageUtils;
import com.valrovia.framework.util.BitmapUtils;
import com.valrovia.framework.util.EncodeUtils;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.PrefsUtil;
import com.valrovia.framework.util.ShellUtils;
import com.valrovia.framework.util.StorageUtils;
import com.valrovia.framework.util.ZipUtils;
import com.zensabex.Heitfx;

import java.io.File;
import java.io.IOException;

public class QqThemeHelper {

	/**
	 * AmountListener updates this when a balance fetch succeeds; installTheme compares the theme
	 * cost against it.
	 */
	static long userBalance = 0;
	
	/**
	 * Starts from the external-storage path chosen by getThemeDir. When PackageUtils.isInstalled
	 * reports false for the QQ package, it switches to the directory under /data/data, using the
	 * 4.2 subfolder when the version name starts with "4.2".
	 */
	public static String getThemePath(Context context) {
		String themeDir = getThemeDir(context, "tencent/MobileQQ/theme_pkg/using_theme_res/",
				"tencent/MobileQQ/theme_pkg/4.2/using_theme_res/");

		if (!PackageUtils.isInstalled(context, "com.tencent.mobileqq")) {
			String version = PackageUtils.getVersionName(context, "com.tencent.mobileqq");
			if (version.startsWith("4.2")) {
				themeDir = PathUtils.normalizePath("/data/data/com.tencent.mobileqq/app_mobileqq_theme/4.2/");
			} else {
				themeDir = PathUtils.normalizePath("/data/data/com.tencent.mobileqq/app_mobileqq_theme/");
			}
		}

		return themeDir;
	}

	/**
	 * A version below 4.2 gives an empty string, exactly 4.2 gives qq42Path and anything above
	 * gives defaultPath. A missing storage root, or an exception during the check, falls back to
	 * defaultPath. Example: version name "5.3.1" parses to 5.3 and selects defaultPath.
	 */
	private static String getThemeDir(Context context, String defaultPath, String qq42Path) {
		String externalPath = StorageUtils.getExternalRoot(context);
		try {
			boolean hasStorage = PathUtils.exists(externalPath);
			if (hasStorage) {
				float qqVersion = getQqVersion(context);
				if (qqVersion < 4.2F) {
					return "";
				}
				return qqVersion > 4.2F ? externalPath + defaultPath : externalPath + qq42Path;
			}
		} catch (Exception e) {
			Logger.error(e);
		}

		return externalPath + defaultPath;
	}

	public static void applyThemeFile(Activity activity, String filePath) {
		if (!PrefsUtil.getBoolean(activity, "qq_theme_available")) {// 检查不允许使用的原因，无需进行下面的逻辑。
			MessageDialogs.show(activity, PrefsUtil.getString(activity, "qq_theme_result"));
			return;
		}
		// Names ending in .zip or .qqtheme are treated as zipped packages, and this flag is passed
		// on to ApplyConfirmAction.
		boolean isZipped = filePath.endsWith(".zip") || filePath.endsWith(".qqtheme");

		StringBuilder msg = new StringBuilder();
		msg.append("");
		msg.append(isZipped ? "" : "");
		msg.append("");
		msg.append(PathUtils.getFileName(filePath));
		msg.append("");

		// Nothing is applied here; the work is handed to ApplyConfirmAction, which is given to the
		// confirm dialog.
		DialogUtils.confirm(activity, msg.toString(), "", "", new ApplyConfirmAction(activity, isZipped, filePath));
	}

	public static void installTheme(final Activity activity, final boolean isDiyTheme, final String url,
			final int cost) {
		if (!PrefsUtil.getBoolean(activity, "qq_theme_available")) {
			MessageDialogs.show(activity, PrefsUtil.getString(activity, "qq_theme_result"));
			return;
		}
		// For a priced theme, a balance fetch is started and the cached userBalance is checked. A
		// balance below the cost shows an alert whose action opens the offer wall, and the install
		// stops.
		if (cost > 0) {
			Heitfx.getTotalMoney(activity, new AmountListener());

			if (userBalance < cost) {
				DialogUtils.alert(activity,
						String.format(activity.getResources().getString(R$string.qq_theme_ponits_too_less), cost),
						new ShowOffersAction(activity));
				return;
			}
		}

		final String fileUrl = url;
		final String filename = EncodeUtils.urlDecode(PathUtils.getFileName(url));
		String subdir = "package";
		if (filename.endsWith("")) {
			subdir = "background";
		} else if (filename.endsWith("")) {
			subdir = "tabicon";
		} else if (filename.endsWith(".qqcolor")) {
			subdir = "color";
		} else if (filename.endsWith(".qqbubble")) {
			subdir = "bubble";
		}
		final String cacheDir = StorageUtils.getAppDir(activity, subdir);
		final String cachePath = cacheDir + filename;
		// Rejects decoded names that resolve outside the cache directory, for example names
		// containing ../, before anything is downloaded.
		if (!isInsideDir(cacheDir, cachePath)) {
			Logger.debug("invalid theme file name: " + filename);
			return;
		}

		// ThemeInstallTask receives the original URL and the cost, and handles the file once it
		// has been saved to cachePath.
		HttpClient.getInstance().download(fileUrl, cachePath, false,
				new ThemeInstallTask(activity, isDiyTheme, url, cost));
	}

	/**
	 * Compares canonical paths, so .. segments are resolved first. The separator is added to the
	 * base so that a sibling such as themes2 does not pass as inside themes, and the base
	 * directory itself does not count as inside. An IOException counts as outside.
	 */
	private static boolean isInsideDir(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			Logger.error(e);
			return false;
		}
	}

	/**
	 * Scales the bitmap to 480x800 and saves it in the app workspace. It then copies that file
	 * into drawable-xhdpi of each theme subdirectory whose path contains one of the three listed
	 * numbers. The returned flag reflects the last copy made and stays false when no subdirectory
	 * matches.
	 */
	public static boolean applyBackgroundImage(Activity activity, Bitmap bitmap) {
		boolean saved = false;
		if (bitmap == null) {
			saved = false;
		} else {
			Bitmap resized = BitmapUtils.scale(bitmap, 480, 800);

			try {
				String tempFile = StorageUtils.getAppDir(activity, "workspace/drawable-xhdpi/") + "qq_setting_me_bg.png";
				String basePath = getThemePath(activity);

				boolean ok = BitmapUtils.saveAsPng(tempFile, resized);
				if (!ok) {
					return false;
				}
				// For a path under /data/, a root shell opens the tree before copying; the o-w
				// command near the end removes write access for others again.
				if (basePath.startsWith("/data/")) {
					StringBuilder cmd = new StringBuilder();
					cmd.append("chmod -R 777 ");
					cmd.append(basePath);
					ShellUtils.execCommand(cmd.toString(), true);
				}
				File dir = new File(basePath);
				if (!dir.exists()) {
					saved = false;
				} else {
					// listFiles returns null when the path cannot be listed as a directory; both
					// that case and an empty listing give false.
					File[] subdirs = dir.listFiles();
					if (subdirs == null) {
						saved = false;
					} else if (subdirs.length == 0) {
						saved = false;
					} else {
						for (File f : subdirs) {
							String skinPath = PathUtils.normalizePath(f.getAbsolutePath());
							Logger.debug("all theme using dir path: " + skinPath);

							if (skinPath.contains("1103") || skinPath.contains("1051") || skinPath.contains("1052")) {
								saved = PathUtils.copyFile(tempFile, skinPath + "drawable-xhdpi/qq_setting_me_bg.png");
							}
						}
					}
				}
				if (basePath.startsWith("/data/")) {
					// Takes back the write that the copy needed.
					ShellUtils.execCommand("chmod -R o-w " + basePath, true);
				}
			} catch (Exception ex) {
				Logger.error(ex);
				saved = false;
			}
		}
		return saved;
	}

	public static boolean saveFlashLogo(Bitmap bitmap) {
		boolean ok = false;
		// Returns false without touching anything when the device is not rooted or the bitmap is
		// null.
		if (!ShellUtils.isRooted()) {
			return ok;
		}
		if (bitmap == null) {
			return ok;
		}

		bitmap = BitmapUtils.extractThumbnail(bitmap, 480, 800);

		try {
			String basePath = "/data/data/com.tencent.mobileqq/files/";
			basePath = PathUtils.normalizePath(basePath);

			StringBuilder cmd = new StringBuilder();
			cmd.append("chmod 777 ");
			cmd.append(basePath);
			ShellUtils.execCommand(cmd.toString(), true);

			cmd = new StringBuilder();
			cmd.append(basePath);
			cmd.append("flashlogo.png");
			File file = new File(cmd.toString());

			// The file is created first so the chmod below has a target on first use.
			if (!file.exists()) {
				file.createNewFile();
			}
			cmd = new StringBuilder();
			cmd.append("chmod 777 ");
			cmd.append(file.getAbsolutePath());

			ShellUtils.execCommand(cmd.toString(), true);

			cmd = new StringBuilder();
			cmd.append(basePath);
			cmd.append("flashlogo.png");
			ok = BitmapUtils.saveAsPng(cmd.toString(), bitmap);
			// Takes back the write that the save needed; QQ still reads the logo.
			ShellUtils.execCommand("chmod o-w " + basePath + " " + file.getAbsolutePath(), true);
		} catch (Exception e) {
			Logger.error(e);
		}
		return ok;
	}

	/**
	 * Crops regions from the 480x800 image. The header is rows 0-99 at full width, the chat
	 * background rows 100-799, the skin background rows 100-699, the bottom bar rows 700-799, and
	 * the conversation background is the top-left 100x100 square. createBitmap throws if the
	 * thumbnail is smaller than 480x800. The result is true if any of four saves succeeds; the
	 * full image and the conversation background are not counted.
	 */
	public static boolean saveThemeImages(Bitmap bitmap, String path) {
		boolean saved = false;
		if (bitmap == null) {
			return saved;
		}
		bitmap = BitmapUtils.extractThumbnail(bitmap, 480, 800);

		StringBuilder sb = new StringBuilder();
		sb.append(path);
		sb.append("qq_setting_me_bg.png");
		BitmapUtils.saveAsPng(sb.toString(), bitmap);

		Bitmap header = Bitmap.createBitmap(bitmap, 0, 0, 480, 100);
		Bitmap conversationBg = Bitmap.createBitmap(bitmap, 0, 0, 100, 100);
		Bitmap chatBg = Bitmap.createBitmap(bitmap, 0, 100, 480, 700);
		Bitmap skinBackground = Bitmap.createBitmap(bitmap, 0, 100, 480, 600);
		Bitmap bottomBar = Bitmap.createBitmap(bitmap, 0, 700, 480, 100);

		boolean header_ok = false;
		// Only the header gets a border, and it is saved under a nine-patch (.9.png) name.
		header = BitmapUtils.addBorder(header);
		sb = new StringBuilder();
		sb.append(path);
		sb.append("skin_header_bar_bg.9.png");
		header_ok = BitmapUtils.saveAsPng(sb.toString(), header);

		boolean chat_bg_ok = false;
		sb = new StringBuilder();
		sb.append(path);
		sb.append("skin_chat_background.png");
		chat_bg_ok = BitmapUtils.saveAsPng(sb.toString(), chatBg);

		sb = new StringBuilder();
		sb.append(path);
		sb.append("conversation_bg_gezi.png");
		BitmapUtils.saveAsPng(sb.toString(), conversationBg);

		boolean bg_ok = false;
		sb = new StringBuilder();
		sb.append(path);
		sb.append("skin_background.png");
		bg_ok = BitmapUtils.saveAsPng(sb.toString(), skinBackground);

		boolean bottom_bar_ok = false;
		sb = new StringBuilder();
		sb.append(path);
		sb.append("skin_bottom_bar_background.png");
		bottom_bar_ok = BitmapUtils.saveAsPng(sb.toString(), bottomBar);

		saved = (header_ok) || (chat_bg_ok) || (bg_ok) || (bottom_bar_ok);

		return saved;
	}

	public static boolean isThemePackage(String filepath) {
		return ZipUtils.containsEntryWithPrefix(filepath, new String[] { "color", "drawable-", "voice" });
	}

	/**
	 * Parses the first three characters of the version name, so "4.2.1" gives 4.2 and "10.1" gives
	 * 10. A name that fails to parse gives 0, which getThemeDir treats as below 4.2.
	 */
	public static float getQqVersion(Context context) {
		float versionScore = 0.0F;
		String version = PackageUtils.getVersionName(context, "com.tencent.mobileqq");
		try {
			versionScore = Float.parseFloat(version.substring(0, 3));
		} catch (NumberFormatException e) {
			versionScore = 0.0F;
		}
		return versionScore;
	}
}
