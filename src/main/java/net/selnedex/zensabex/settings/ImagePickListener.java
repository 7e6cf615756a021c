/*
 * Sends a file picked through BackgroundSourceListener's chooser to CropHelper with the 3 and 5
 * arguments that SkinEditorFragment uses for album and camera images. The listener's outer object
 * is the crop callback, and cancelling does nothing.
 */
package net.selnedex.zensabex.settings;

import com.valrovia.framework.bitmap.cropper.CropHelper;
import com.valrovia.framework.file.chooser.OnFileSelectedListener;

class ImagePickListener implements OnFileSelectedListener {
	ImagePickListener(BackgroundSourceListener sourceListener) {
		this.outer = sourceListener;
	}

	@Override
	public void onFileSelected(String file) {
		CropHelper.startCrop(this.outer.outer.activity, file, 3, 5, this.outer.outer);
	}

	@Override
	public void onCancel() {
	}
	final BackgroundSourceListener outer;
}
