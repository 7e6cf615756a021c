package com.valrovia.framework.dialog;

/**
 * Another name for {@link com.valrovia.framework.ui.DialogCallback}, kept for its subclasses' imports.
 */
public abstract class ActionCallback extends com.valrovia.framework.ui.DialogCallback {
}
