package com.valrovia.framework.ui;

/**
 * Another name for {@link ToastUtils}, kept for its callers' imports.
 */
public class Toasts extends ToastUtils {
}
