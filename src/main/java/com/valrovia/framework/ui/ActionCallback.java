package com.valrovia.framework.ui;

/**
 * Another name for {@link DialogCallback}, kept for its subclasses' imports.
 */
public abstract class ActionCallback extends DialogCallback {
}
