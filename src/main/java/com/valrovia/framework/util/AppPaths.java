package com.valrovia.framework.util;

/**
 * The app's folders under the name its share and upload code uses; see StorageUtils.
 */
public class AppPaths extends StorageUtils {
}
