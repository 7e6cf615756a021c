/*
 * Acts on the choice from ThemeEditorFragment's three-item image-source list. The album and camera
 * items launch through UrlOpener, and the third item opens an in-app file chooser whose selection
 * goes to FileSelectListener for cropping.
 */
package net.selnedex.zensabex.settings;

import android.os.Environment;

import com.valrovia.framework.dialog.ItemSelectListener;
import com.valrovia.framework.file.chooser.ChooserMode;
import com.valrovia.framework.file.chooser.FileChooserDialog;
import com.valrovia.framework.file.chooser.FileListAdapter;
import com.valrovia.framework.file.filter.ExtensionFilter;
import com.valrovia.framework.util.StorageUtils;
import com.valrovia.framework.util.UrlOpener;

class ImageSourceListener extends ItemSelectListener {
	ImageSourceListener(ThemeEditorFragment themeEditor) {
		this.outer = themeEditor;
	}

	@Override
	public void onOptionSelected(int item) {
		// Indexes other than 0 to 2 fall through the switch and do nothing.
		switch (item) {
		// The item index doubles as the request code, so album (0) and camera (1) results reach
		// ThemeEditorFragment.onActivityResult under those numbers.
		case 0:
			UrlOpener.pickImage(this.outer, item);
			return;
		case 1:
			UrlOpener.takePhoto(this.outer, item);
			return;
		case 2:
			// Browsing starts in the public DCIM directory, filtered by the .png, .jpg and .jpeg
			// extensions.
			String rootPath = StorageUtils.getPublicPath(this.outer.activity,
					Environment.DIRECTORY_DCIM);
			FileChooserDialog picker = new FileChooserDialog(this.outer.activity, ChooserMode.FILE);
			picker.setAdapter(new FileListAdapter(this.outer.activity, rootPath, new ExtensionFilter(
					new String[] { ".png", ".jpg", ".jpeg" })));
			picker.setOnFileSelectedListener(new FileSelectListener(this));
			picker.show().setTitle("");
			return;
		}
	}

	final ThemeEditorFragment outer;
}
