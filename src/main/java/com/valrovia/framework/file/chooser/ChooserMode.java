/*
 * Single-value enum naming what the chooser selects: a file.
 */
package com.valrovia.framework.file.chooser;

/**
 * What a {@link FileChooserDialog} picks: a file.
 */
public enum ChooserMode {
    FILE
}
