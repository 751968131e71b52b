/*
 * Glide transformation that rotates a bitmap by a fixed angle and then mirrors it horizontally,
 * with the angle written into the disk cache key.
 */
package com.telrevo.karaoke.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {

    private float rotateRotationAngle = 0f;

    public RotateTransformation(Context context, float rotateRotationAngle) {
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    public Bitmap transform(BitmapPool bm, Bitmap bitmap, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        // Applied after the rotation, so the rotated image is mirrored rather than the source.
        matrix.postScale(-1, 1);    // Horizontal flip
        // Output size comes from the rotated source bounds, not from outWidth and outHeight; true
        // turns on filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest md) {
        // A 90-degree instance writes "rotate90.0" into the key.
        md.update(("rotate" + rotateRotationAngle).getBytes());
    }
}
