/*
 * Receives the file chosen in ThemeImageOptionListener's chooser and starts a 3:5 crop of it,
 * passing SkinEditorFragment as the crop helper's last argument.
 */
package net.selnedex.zensabex.settings;

import com.valrovia.framework.bitmap.cropper.CropHelper;
import com.valrovia.framework.file.chooser.OnFileSelectedListener;

class ImageCropCallback implements OnFileSelectedListener {
	final ThemeImageOptionListener owner;

	ImageCropCallback(ThemeImageOptionListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFileSelected(String filePath) {
		// 按 3:5 的比例裁剪
		CropHelper.startCrop(owner.activity.activity, filePath, 3, 5, owner.activity);
	}

	/**
	 * Cancelling does nothing, so no crop starts and the fragment is not called.
	 */
	@Override
	public void onCancel() {
	}

}
