/*
 * Callback pair for the crop dialog: onImageCropped receives a new bitmap of the framed region,
 * and onImageCropFailed receives null.
 */
package com.valrovia.framework.bitmap.cropper;

import android.graphics.Bitmap;

/**
 * Receives the outcome of {@link CropHelper#startCrop}: the cropped part of the image, or a
 * failure (the image could not be decoded; the argument is then null).
 */
public interface CropCallback {
    void onImageCropped(Bitmap bitmap);

    void onImageCropFailed(Bitmap bitmap);
}
