/*
 * Connects the file chooser opened by ImageSourceListener to cropping. A chosen file is cropped
 * with the same 4 and 3 arguments ThemeEditorFragment uses, with that fragment as the crop
 * callback. Cancelling does nothing.
 */
package net.selnedex.zensabex.settings;

import com.valrovia.framework.bitmap.cropper.CropHelper;
import com.valrovia.framework.file.chooser.OnFileSelectedListener;

class FileSelectListener implements OnFileSelectedListener {
	FileSelectListener(ImageSourceListener sourceListener) {
		this.outer = sourceListener;
	}

	@Override
	public void onFileSelected(String file) {
		CropHelper.startCrop(this.outer.outer.activity, file, 4, 3, this.outer.outer);
	}

	@Override
	public void onCancel() {
	}
	final ImageSourceListener outer;
}
