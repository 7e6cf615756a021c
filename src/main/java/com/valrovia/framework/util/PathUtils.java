/*
 * Offers file and folder helpers on plain path strings, built on three stream primitives: pipe
 * copies, save writes a stream to a file, readBytes collects one into memory. The copy and text
 * methods open streams and hand them to save or readBytes, which own closing them. Folder
 * operations recurse through listFiles, and a null listing ends them quietly.
 */
package com.valrovia.framework.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File operations on path strings. Folders given as paths may or may not end with "/"; IO errors
 * are logged, not thrown.
 */
public class PathUtils {

	/**
	 * Copies one file, creating the target's folder and replacing an existing target. False when
	 * the copy failed.
	 */
	public static boolean copyFile(String from, String to) {
		try {
			// A missing source makes the FileInputStream throw FileNotFoundException, which is
			// caught below; save closes the stream whatever happens.
			save(new FileInputStream(from), new File(to));
			return true;
		} catch (IOException e) {
			Logger.error(e);
			return false;
		}
	}

	/**
	 * Copies everything under the folder from into the folder to, merging with what is there and
	 * replacing files of the same name. A missing from copies nothing.
	 */
	public static void copyDir(String from, String to) {
		// listFiles returns null for a missing path or a plain file, so such a from copies
		// nothing.
		File[] children = new File(from).listFiles();
		if (children == null) {
			return;
		}
		// Made before the loop, so an empty source folder still leaves an empty target folder.
		new File(to).mkdirs();
		for (File child : children) {
			String target = new File(to, child.getName()).getPath();
			if (child.isDirectory()) {
				copyDir(child.getPath(), target);
			} else {
				copyFile(child.getPath(), target);
			}
		}
	}

	/**
	 * Deletes a file, or a folder with everything under it.
	 */
	public static void delete(String path) {
		File file = new File(path);
		// File.delete removes only empty folders, so the contents go first; on a plain file
		// listFiles gives null and clearDir does nothing.
		clearDir(path);
		// The boolean result is not checked, so a failed delete passes silently.
		file.delete();
	}

	/**
	 * Deletes everything under the folder and keeps the folder itself.
	 */
	public static void clearDir(String path) {
		File[] children = new File(path).listFiles();
		if (children != null) {
			for (File child : children) {
				// delete and clearDir call each other, so nested folders are emptied depth-first.
				delete(child.getPath());
			}
		}
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	/**
	 * The extension of the file name with its dot (".png"), or "" when the name has none.
	 */
	public static String getExtension(String path) {
		String name = getFileName(path);
		// Searches the name only, so "/a.b/c" gives "" and "x.tar.gz" gives ".gz".
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot);
	}

	/**
	 * The part after the last "/", so a URL gives its last path segment.
	 */
	public static String getFileName(String path) {
		// With no "/", lastIndexOf gives -1 and the whole string is returned; a trailing "/" gives
		// "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * The file name without its extension: "/a/FF0000.qqcolor" gives "FF0000".
	 */
	public static String getFileNameNoExt(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		// With no dot the whole name is returned unchanged.
		return dot < 0 ? name : name.substring(0, dot);
	}

	/**
	 * The entries of a folder, or null when it is no folder.
	 */
	public static File[] listFiles(String dir) {
		return new File(dir).listFiles();
	}

	/**
	 * The entries of a folder that the filter accepts, or null when it is no folder.
	 */
	public static File[] filterFiles(String dir, FileFilter filter) {
		return new File(dir).listFiles(filter);
	}

	/**
	 * The folder path ending with "/", ready to have names appended.
	 */
	public static String normalizePath(String path) {
		return path.endsWith("/") ? path : path + "/";
	}

	/**
	 * The file's text read as UTF-8, or "" when it cannot be read.
	 */
	public static String readText(String path) {
		try {
			// readBytes closes the stream; bytes are decoded only after the whole file is read.
			return new String(readBytes(new FileInputStream(path)), "UTF-8");
		} catch (IOException e) {
			Logger.warn(path + ": " + e);
			return "";
		}
	}

	/**
	 * Writes the text as UTF-8, creating the folder and replacing an existing file.
	 */
	public static void writeText(String path, String text) {
		try {
			// The text is encoded to bytes first, so save writes from memory.
			save(new ByteArrayInputStream(text.getBytes("UTF-8")), new File(path));
		} catch (IOException e) {
			Logger.error(e);
		}
	}

	/**
	 * Writes the rest of in into the file, creating its folder and replacing an existing file;
	 * closes in.
	 */
	static void save(InputStream in, File target) throws IOException {
		try {
			// mkdirs does nothing when the folder already exists; FileOutputStream then truncates
			// any existing file.
			target.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(target);
			try {
				pipe(in, out);
			} finally {
				// Nested finally blocks close out first and then in, even when pipe or opening the
				// output throws.
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * The rest of in; closes in.
	 */
	public static byte[] readBytes(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Collects the bytes in memory, so the whole stream must fit.
			pipe(in, out);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * Copies the rest of in to out; closes neither.
	 */
	public static void pipe(InputStream in, OutputStream out) throws IOException {
		// Copies in 8192-byte chunks; read returns -1 only at the end, and a read of 0 just loops
		// again.
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
	}
}
