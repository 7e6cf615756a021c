package com.valrovia.framework.util;

/**
 * The app's folders under the name its theme screens use; see StorageUtils.
 */
public class ThemeDirs extends StorageUtils {
}
