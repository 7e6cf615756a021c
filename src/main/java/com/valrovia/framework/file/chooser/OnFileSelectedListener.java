/*
 * One of these ends each showing of the chooser: an absolute file path, or a cancel by the button
 * or by the back key.
 */
package com.valrovia.framework.file.chooser;

/**
 * Receives the outcome of a {@link FileChooserDialog}: the absolute path of the picked file, or
 * the cancel.
 */
public interface OnFileSelectedListener {
    void onFileSelected(String path);

    void onCancel();
}
