/*
 * Acts on a three-option image-source menu for SkinEditorFragment: gallery pick, camera, or an
 * in-app file chooser. The chooser starts in the public DCIM folder and lists only .png, .jpg and
 * .jpeg files. A chosen file goes to ImageCropCallback for a 3:5 crop. The chooser title depends
 * on the fragment's pickTarget.
 */
package net.selnedex.zensabex.settings;

import android.os.Environment;

import com.valrovia.framework.dialog.ActionOptionListener;
import com.valrovia.framework.ui.ToastUtils;
import com.valrovia.framework.file.chooser.ChooserMode;
import com.valrovia.framework.file.chooser.FileChooserDialog;
import com.valrovia.framework.file.chooser.FileListAdapter;
import com.valrovia.framework.file.filter.ExtensionFilter;
import com.valrovia.framework.util.StorageUtils;
import com.valrovia.framework.util.UrlOpener;

class ThemeImageOptionListener extends ActionOptionListener {
	final SkinEditorFragment activity;

	ThemeImageOptionListener(SkinEditorFragment activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.dialog.ActionOptionListener#onOptionSelected(int)
	 */
	@Override
	public void onOptionSelected(int position) {
		switch (position) {
		case 0:
			ToastUtils.show(activity.activity, "建议用“快图”来选择图片，最佳尺寸为：480X800");
			// The menu position is passed on as the request code, so a gallery pick is started
			// with 0 and a photo with 1.
			UrlOpener.pickImage(activity, position);
			break;
		case 1:
			UrlOpener.takePhoto(activity, position);
			break;
		case 2:
			// 本地选择
			String rootPath = StorageUtils.getPublicPath(activity.activity, Environment.DIRECTORY_DCIM);
			FileChooserDialog fileChooser = new FileChooserDialog(activity.activity, ChooserMode.FILE);
			// Extensions not in this array are left out of the list, so the user cannot choose,
			// for example, a .gif.
			FileListAdapter fileFilter = new FileListAdapter(activity.activity, rootPath, new ExtensionFilter(new String[]{".png", ".jpg", ".jpeg"}));
			fileChooser.setAdapter(fileFilter);
			fileChooser.setOnFileSelectedListener(new ImageCropCallback(this));
			String title = "选择图片";
			// pickTarget 1 and 2 get specific titles; any other value keeps the generic title.
			if (activity.pickTarget == 1) {
				title = "选择启动图";
			} else if (activity.pickTarget == 2) {
				title = "选择侧边栏背景";
			}
			// The title is set on the dialog that show() returns, after it is shown.
			fileChooser.show().setTitle(title);
			break;
		// Positions outside 0 to 2 do nothing.
		default:
			break;
		}
	}

}
