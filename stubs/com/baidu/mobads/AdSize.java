/*
 * Stand-in for the Baidu ad SDK, which is not rebuilt here: only the type the app names.
 */
package com.baidu.mobads;

/** Ad slot sizes (stand-in): the app only asks for a banner. */
public enum AdSize {
	Banner
}
