/*
 * Picks a shell, pipes one command into it and waits for it to end. execCommand and isRooted both
 * go through findSu, which checks SU_PATHS in order, and through run, which writes the command to
 * the shell and drains its merged output to the log. Neither public method throws: failures become
 * log lines or a false result.
 */
package com.valrovia.framework.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Runs commands in a shell: the device's su for a root shell, "sh" otherwise. A missing su or a
 * refused command is reported in the log.
 */
public class ShellUtils {

	/**
	 * Where a rooted Android device keeps su. Only these count, so that the su of the machine that
	 * hosts the app (such as /usr/bin/su) does not make the device look rooted.
	 */
	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su",
			"/su/bin/su", "/system/sbin/su", "/vendor/bin/su" };

	/**
	 * Runs the command and waits for the shell to end.
	 */
	public static void execCommand(String command, boolean root) {
		// A root request on a device with no su stops here. "sh" has no path, so ProcessBuilder
		// looks it up on the PATH.
		String shell = root ? findSu() : "sh";
		if (shell == null) {
			Logger.warn("no root shell for: " + command);
			return;
		}
		try {
			int exitValue = run(shell, command);
			if (exitValue != 0) {
				Logger.warn("shell command failed (" + exitValue + "): " + command);
			}
		} catch (IOException e) {
			Logger.error(e);
		} catch (InterruptedException e) {
			Logger.error(e);
		}
	}

	/**
	 * True when a root shell can be opened and its test command succeeds.
	 */
	public static boolean isRooted() {
		String su = findSu();
		if (su == null) {
			Logger.debug("no su on the device");
			return false;
		}
		try {
			// A su that exists but refuses either fails to start or exits nonzero, so both count
			// as not rooted.
			return run(su, "id") == 0;
		} catch (IOException e) {
			Logger.debug("no root shell: " + e);
			return false;
		} catch (InterruptedException e) {
			Logger.error(e);
			return false;
		}
	}

	/**
	 * The device's su, or null when it has none.
	 */
	private static String findSu() {
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return path;
			}
		}
		return null;
	}

	/**
	 * Feeds the command to the shell's input, logs what the shell prints and returns its exit value.
	 */
	private static int run(String shell, String command) throws IOException, InterruptedException {
		// Merging the error stream into the output lets one reader drain both, so the shell cannot
		// block on a full error pipe before waitFor.
		Process process = new ProcessBuilder(shell).redirectErrorStream(true).start();
		OutputStream os = process.getOutputStream();
		// The trailing exit ends the shell after the command. With no argument it returns the last
		// command's status, so the exit value reflects the command itself.
		os.write((command + "\nexit\n").getBytes());
		os.close();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line;
		while ((line = reader.readLine()) != null) {
			Logger.debug(shell + ": " + line);
		}
		reader.close();
		return process.waitFor();
	}
}
