package net.selnedex.zensabex.settings;

import com.valrovia.framework.bitmap.cropper.ImageCropper;
import com.valrovia.framework.file.chooser.FileChooserCallback;

/**
 * Passes the chosen file to the cropper, and the cropped result goes to the SkinEditorFragment.
 */
class ImageCropCallback implements FileChooserCallback {
	final ThemeImageOptionListener owner;

	ImageCropCallback(ThemeImageOptionListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFileSelected(String filePath) {
		// 按 3:5 的比例裁剪
		ImageCropper.start(owner.activity.activity, filePath, 3, 5, owner.activity);
	}

	/**
	 * Cancelling leaves everything unchanged.
	 */
	@Override
	public void onCancelled() {
	}

}
