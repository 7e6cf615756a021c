/*
 * Decides device support from the CPU's reported ABI.
 */
package com.valrovia.framework.util;

import com.valrovia.framework.web.DeviceInfo;

/**
 * Whether this device can use the app at all.
 */
public class DeviceUtils {
	/**
	 * False on MIPS devices, the same CPU check as the splash screen's.
	 */
	public static boolean isSupported() {
		// contains matches any ABI name holding "mips", 64-bit ones included.
		return !DeviceInfo.getCpuAbi().contains("mips");
	}
}
