/*
 * Handles the choice made in SkinEditorFragment's background-source dialog. Option 0 picks an
 * image, 1 takes a photo, 2 opens a file chooser on the public DCIM folder, and 3 opens the
 * material list of kind "0". The option index is also passed on to pickImage and takePhoto.
 */
package net.selnedex.zensabex.settings;

import android.os.Environment;

import com.valrovia.framework.dialog.ItemSelectListener;
import com.valrovia.framework.dialog.Toaster;
import com.valrovia.framework.file.chooser.ChooserMode;
import com.valrovia.framework.file.chooser.FileChooserDialog;
import com.valrovia.framework.file.chooser.FileListAdapter;
import com.valrovia.framework.file.filter.ExtensionFilter;
import com.valrovia.framework.util.StorageUtils;
import com.valrovia.framework.util.UrlOpener;

class BackgroundSourceListener extends ItemSelectListener {
	BackgroundSourceListener(SkinEditorFragment skinEditor) {
		this.outer = skinEditor;
	}

	@Override
	public void onOptionSelected(int item) {
		// An index outside 0 to 3 matches no case and does nothing.
		switch (item) {
		case 0:
			Toaster.show(this.outer.activity, "建议用“快图”来选择图片，最佳尺寸为：480X800");
			UrlOpener.pickImage(this.outer, item);
			break;
		case 1:
			UrlOpener.takePhoto(this.outer, item);
			break;
		case 2:
			String rootPath = StorageUtils.getPublicPath(this.outer.activity,
					Environment.DIRECTORY_DCIM);
			FileChooserDialog picker = new FileChooserDialog(this.outer.activity, ChooserMode.FILE);
			picker.setAdapter(new FileListAdapter(this.outer.activity, rootPath, new ExtensionFilter(
					new String[] { ".png", ".jpg", ".jpeg" })));
			picker.setOnFileSelectedListener(new ImagePickListener(this));
			picker.show().setTitle("");
			break;
		case 3:
			this.outer.openMaterial("0");
		}
	}

	final SkinEditorFragment outer;
}
