/*
 * Callback for the file chooser on the upload screen: a chosen path is written into
 * upload_pick_package_path through the activity's contextHelper, and a cancel changes nothing.
 */
package net.selnedex.ZensaBex;

import com.valrovia.framework.file.chooser.OnFileSelectedListener;

/**
 * Shows the path of the theme package chosen for upload.
 */
class PackageSelectListener implements OnFileSelectedListener {
	final UploadActivity activity;
	
	PackageSelectListener (UploadActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public void onCancel() {}
	
	@Override
	public void onFileSelected(String path) {
		// The path is displayed exactly as received.
		activity.contextHelper.selectView(R$id.upload_pick_package_path)
		.setText(path);
	}
	
}
