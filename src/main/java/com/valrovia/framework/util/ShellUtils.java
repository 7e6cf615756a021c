package com.valrovia.framework.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Runs commands in a shell: "su" for a root shell, "sh" otherwise. A missing su or a refused
 * command is reported in the log.
 */
public class ShellUtils {

	/**
	 * Runs the command and waits for the shell to end.
	 */
	public static void execCommand(String command, boolean root) {
		try {
			int exitValue = run(root ? "su" : "sh", command);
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
		try {
			return run("su", "id") == 0;
		} catch (IOException e) {
			Logger.debug("no root shell: " + e);
			return false;
		} catch (InterruptedException e) {
			Logger.error(e);
			return false;
		}
	}

	/**
	 * Feeds the command to the shell's input, logs what the shell prints and returns its exit value.
	 */
	private static int run(String shell, String command) throws IOException, InterruptedException {
		Process process = new ProcessBuilder(shell).redirectErrorStream(true).start();
		OutputStream os = process.getOutputStream();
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
