/*
 * Copies files bundled in the app's assets to the filesystem and reads text assets into a string.
 * copyAssetFile copies one asset, copyAssetsDir walks an asset folder by calling itself for each
 * sub-folder, and readAsset returns an asset's whole text. I/O failures are written to Logger and
 * not thrown, so a caller sees a missing copy or an empty string rather than an exception.
 */
package com.valrovia.framework.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class AssetUtils {
	public static void copyAssetFile(Context context, String assetName, String destination) {
		File dest = new File(destination);
		try {
			InputStream is = context.getAssets().open(assetName);
			if (dest.exists()) {
				// available() is taken as the asset's size, and the copy is skipped when the
				// existing file has exactly that length; only length is compared, not content.
				int len = is.available();
				if (dest.length() == len) {
					is.close();
					Logger.info("assets file length is " + len + ", equals " + dest.getAbsolutePath());
					return;
				}
				// A destination whose length differs is removed before it is rewritten.
				dest.delete();
			}
			
			FileOutputStream fos = new FileOutputStream(dest);
			
			byte[] buffer = new byte[1024];
			int count = 0;
			try {
				// The loop stops when read returns 0 or -1, and both streams are closed even if a
				// write fails.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
			} finally {
				is.close();
				fos.close();
			}
		} catch (IOException e) {
			Logger.error(e);
		}
	}
	
	public static String readAsset(Context context, String fileName) {
		String result = "";
		try {
			StringBuffer sb = new StringBuffer();
			InputStream is = context.getAssets().open(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
			try {
				// Every line, including the last, gets a trailing "\n"; an asset that cannot be
				// opened leaves result as "".
				while (br.ready()) {
					sb.append(br.readLine() + "\n");
				}
			} finally {
				br.close();
				is.close();
			}
			result = sb.toString();
		} catch (Exception e) {
			Logger.error(e);
		}
		
		return result;
	}
	
	public static void copyAssetsDir(Context context, String assetsDir, String destDir) {
		destDir = PathUtils.normalizePath(destDir);
		String[] assetListArray;
		try {
			// If listing fails, a warning is logged and nothing is created or copied.
			assetListArray = context.getAssets().list(assetsDir);
		} catch (IOException e1) {
			Logger.warn(e1.toString());
			return;
		}
		File destDirFile = new File(destDir);
		if (!destDirFile.exists()) {
			destDirFile.mkdirs();
		}
		for (String asset : assetListArray) {
			try {
				// entries without a dot are treated as sub-directories
				if (!asset.contains(".")) {
					// An empty assetsDir is the assets root, so entries there are named bare; for
					// example, entry "fonts" under "" recurses with assetsDir "fonts".
					if (assetsDir.length() == 0) {
						copyAssetsDir(context, asset, PathUtils.normalizePath(destDir + asset));
					} else {
						copyAssetsDir(context, PathUtils.normalizePath(assetsDir) + asset, PathUtils.normalizePath(destDir + asset));
					}
					continue;
				}
				
				File destFile = new File(destDirFile, asset);
				// Unlike copyAssetFile, an existing destination is kept whatever its size.
				if (destFile.exists()) {  
					continue;
				}
				
				InputStream is = null;
				if (assetsDir.length() != 0) {
					is = context.getAssets().open(PathUtils.normalizePath(assetsDir) + asset);
				} else {
					is = context.getAssets().open(asset);
				}
				byte[] buffer = new byte[1024];
				OutputStream os = new FileOutputStream(destFile);
				int n = 0;
				try {
					while ((n = is.read(buffer)) != -1) {
						os.write(buffer, 0, n);
					}
				} finally {
					is.close();
					os.close();
					// A copy cut short goes, since a file that exists is never copied again.
					if (n != -1) {
						destFile.delete();
					}
				}
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}
}
