/*
 * Opens a file the user picked in the downloads chooser from WebController.showDownloads with the
 * app's file opener; cancelling the chooser does nothing.
 */
package com.valrovia.framework.web;

import com.valrovia.framework.file.chooser.OnFileSelectedListener;
import com.valrovia.framework.util.UrlOpener;

class FileListener implements OnFileSelectedListener {
    final WebController controller;

    FileListener(WebController controller) {
        this.controller = controller;
    }

    @Override
    public void onFileSelected(String path) {
        UrlOpener.openFile(controller.context, path);
    }

    @Override
    public void onCancel() {
    }
}
