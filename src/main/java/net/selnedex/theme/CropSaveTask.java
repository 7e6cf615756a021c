/*
 * Saves a cropped bitmap as the skin image, then uploads the header bar image that comes from it.
 * The constructor shows a non-cancelable progress dialog. doInBackground scales the first bitmap
 * to 480 by 800, writes it as PNG to the crop image path and has QqThemeHelper write theme images
 * into workspace/drawable-xhdpi. onPostExecute dismisses the dialog and starts the upload, and
 * HeaderUploadCallback handles its outcome.
 */
package net.selnedex.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.valrovia.framework.http.HttpClient;
import com.valrovia.framework.util.BitmapUtils;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.StorageUtils;

import net.selnedex.QqThemeHelper;

public class CropSaveTask extends AsyncTask<Bitmap, Integer, String> {

	/**
	 * Package-private so the upload callbacks can reach the activity through their task field.
	 */
	Activity activity;
    private ProgressDialog progressDialog;
    @SuppressWarnings("unused")
	private Fragment fragment;

	public CropSaveTask(Fragment fragment) {
		this.activity = fragment.getActivity();
		this.fragment = fragment;
		progressDialog = ProgressDialog.show(fragment.getActivity(), null, "图片裁剪保存中，请稍候……", true, false);
        progressDialog.setCanceledOnTouchOutside(false);
	}

    /**
     * RetryUploadCallback calls this again for a retry, so each call builds a new
     * HeaderUploadCallback.
     */
    void startHeaderUpload()
    {
        String s = StorageUtils.getAppDir(activity, "workspace/drawable-xhdpi/")
                    + "skin_header_bar_bg.9.png";
        Logger.debug((new StringBuilder()).append("header image: ").append(s).toString());
        HttpClient.getInstance().upload("http://studio.example/api/resource/?act=9patch", "png", s, new HeaderUploadCallback(this, s));
    }

    @Override
    protected String doInBackground(Bitmap... params) {
        return saveCroppedImage(params);
    }

    @Override
    protected void onPostExecute(String path) {
        onImageSaved(path);
    }

    protected String saveCroppedImage(Bitmap... bitmaps) {
        String path = StorageUtils.getCropImagePath(activity);
        Bitmap skinBitmap = BitmapUtils.extractThumbnail(bitmaps[0], 480, 800);
        BitmapUtils.saveAsPng(path, skinBitmap);
        QqThemeHelper.saveThemeImages(skinBitmap, StorageUtils.getAppDir(activity, "workspace/drawable-xhdpi/"));
		return path;
    }

    protected void onImageSaved(String path) {
        progressDialog.dismiss();
        startHeaderUpload();
    }

}
