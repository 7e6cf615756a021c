package com.valrovia.framework.ui;

/**
 * Another name for {@link FragmentMessages}, kept for its callers' imports.
 */
public class AlertHelper extends FragmentMessages {
}
