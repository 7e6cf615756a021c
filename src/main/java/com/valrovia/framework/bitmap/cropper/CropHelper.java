/*
 * Loads the image turned upright. If loading fails it reports at once without showing anything;
 * otherwise it wraps the image in a CropView inside an AlertDialog. The view owns the frame, and
 * the OK listener reads it only when pressed, so the callback gets wherever the user last dragged
 * the frame.
 */
package com.valrovia.framework.bitmap.cropper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.valrovia.framework.util.BitmapUtils;

/**
 * The crop dialog: shows an image with a frame of a fixed aspect ratio that the user drags over
 * it; OK hands the framed part of the full-size image to the callback, cancel just closes.
 */
public class CropHelper {

    /**
     * @param imagePath the image file (a camera photo is turned upright by its EXIF orientation)
     * @param aspectX   frame width ratio
     * @param aspectY   frame height ratio
     */
    public static void startCrop(Activity activity, String imagePath, int aspectX, int aspectY,
            final CropCallback callback) {
        final Bitmap bitmap = BitmapUtils.loadRotatedBitmap(imagePath);
        // A file that cannot be decoded ends here with onImageCropFailed(null), and no dialog
        // opens.
        if (bitmap == null) {
            callback.onImageCropFailed(null);
            return;
        }
        final CropView cropView = new CropView(activity, bitmap, aspectX, aspectY);
        new AlertDialog.Builder(activity)
                .setView(cropView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Rect frame = cropView.getFrame();
                        // The frame is in the full image's pixels, not the scaled preview's, so
                        // this crops at full resolution. CropView keeps the frame inside the
                        // bitmap, so the bounds passed to createBitmap stay valid.
                        callback.onImageCropped(Bitmap.createBitmap(bitmap, frame.left, frame.top,
                                frame.width(), frame.height()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
