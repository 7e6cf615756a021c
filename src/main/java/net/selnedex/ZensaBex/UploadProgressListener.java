package net.selnedex.ZensaBex;

import com.valrovia.framework.file.chooser.OnFileSelectedListener;

/**
 * Shows upload progress in the tipUpload view.
 */
class UploadProgressListener implements OnFileSelectedListener {
	final UploadActivity activity;
	
	UploadProgressListener (UploadActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public void onCancel() {}
	
	@Override
	public void onFileSelected(String progress) {
		// The progress string is displayed exactly as received.
		activity.contextHelper.selectView(R$id.upload_pick_package_path)
		.setText(progress);
	}
	
}
