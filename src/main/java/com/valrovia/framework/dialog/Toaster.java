package com.valrovia.framework.dialog;

/**
 * Another name for {@link com.valrovia.framework.ui.ToastUtils}, kept for its callers' imports.
 */
public class Toaster extends com.valrovia.framework.ui.ToastUtils {
}
