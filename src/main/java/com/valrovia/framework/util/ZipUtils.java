/*
 * Reads archives through ZipFile and writes them through ZipOutputStream. Every public method
 * catches IOException, logs it and returns false instead of throwing. The readers close the
 * ZipFile in finally through close, even after an early return, and zipFiles walks folders
 * recursively through addEntry.
 */
package com.valrovia.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives (java.util.zip). Entry names use "/" and are relative to the archive root.
 */
public class ZipUtils {

	/**
	 * True when some entry name starts with one of the prefixes; false for a file that cannot be
	 * read as a zip.
	 */
	public static boolean containsEntryWithPrefix(String zipPath, String[] prefixes) {
		ZipFile zip = null;
		try {
			zip = new ZipFile(zipPath);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				// An empty prefix matches every entry, and an empty prefix array matches none.
				for (String prefix : prefixes) {
					if (name.startsWith(prefix)) {
						return true;
					}
				}
			}
			return false;
		} catch (IOException e) {
			Logger.warn(zipPath + ": " + e);
			return false;
		} finally {
			close(zip);
		}
	}

	/**
	 * Extracts every entry under destDir, creating folders as needed and replacing files of the
	 * same name. False when the archive cannot be read or an entry would land outside destDir.
	 */
	public static boolean unzipPath(String zipPath, String destDir) {
		ZipFile zip = null;
		try {
			zip = new ZipFile(zipPath);
			File dest = new File(destDir);
			// The trailing separator stops a sibling such as dest2 from passing the check for
			// dest. Example: destDir /x/a and entry ../b/f resolve to /x/b/f, which does not start
			// with /x/a/, so extraction stops.
			String base = dest.getCanonicalPath() + File.separator;
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(dest, entry.getName());
				if (!target.getCanonicalPath().startsWith(base)) {
					Logger.warn("zip entry outside the target folder: " + entry.getName());
					// Entries extracted before this one stay on disk.
					return false;
				}
				if (entry.isDirectory()) {
					target.mkdirs();
				} else {
					PathUtils.save(zip.getInputStream(entry), target);
				}
			}
			return true;
		} catch (IOException e) {
			Logger.error(e);
			return false;
		} finally {
			close(zip);
		}
	}

	/**
	 * Writes the files into a new archive at zipFile (its folder is created). A folder is stored
	 * with everything under it, its entries named from the folder's own name down.
	 */
	public static boolean zipFiles(List<File> files, File zipFile) {
		zipFile.getParentFile().mkdirs();
		try {
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
			try {
				for (File file : files) {
					// Two files with the same name produce a duplicate entry, which
					// ZipOutputStream rejects with an IOException, so the result is false.
					addEntry(out, file, file.getName());
				}
			} finally {
				// Closing writes the archive's central directory, and without it the zip cannot be
				// read.
				out.close();
			}
			return true;
		} catch (IOException e) {
			Logger.error(e);
			return false;
		}
	}

	private static void addEntry(ZipOutputStream out, File file, String name) throws IOException {
		if (file.isDirectory()) {
			out.putNextEntry(new ZipEntry(name + "/"));
			out.closeEntry();
			File[] children = file.listFiles();
			// listFiles gives null for an unreadable folder, which is then stored with no
			// children.
			if (children != null) {
				for (File child : children) {
					addEntry(out, child, name + "/" + child.getName());
				}
			}
		} else {
			out.putNextEntry(new ZipEntry(name));
			InputStream in = new FileInputStream(file);
			try {
				PathUtils.pipe(in, out);
			} finally {
				in.close();
			}
			out.closeEntry();
		}
	}

	private static void close(ZipFile zip) {
		if (zip != null) {
			try {
				zip.close();
			} catch (IOException e) {
				// A close failure is only logged, so it never replaces the result returned from
				// the try block.
				Logger.error(e);
			}
		}
	}
}
