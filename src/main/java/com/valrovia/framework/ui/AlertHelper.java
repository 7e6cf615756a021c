package com.valrovia.framework.ui;

/**
 * Another name for {@link MessageDialogs}, kept for its callers' imports.
 */
public class AlertHelper extends MessageDialogs {
}
