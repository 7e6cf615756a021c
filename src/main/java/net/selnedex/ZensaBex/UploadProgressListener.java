package net.selnedex.ZensaBex;

import com.valrovia.framework.upload.listener.ProgressListener;

/**
 * Shows upload progress in the tipUpload view.
 */
class UploadProgressListener implements ProgressListener {
	final UploadActivity activity;
	
	UploadProgressListener (UploadActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public void onStart() {}
	
	@Override
	public void onProgress(String progress) {
		// The progress string is displayed exactly as received.
		activity.contextHelper.id(R$id.upload_pick_package_path)
		.text(progress);
	}
	
}
