package com.galmetra.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Bitmap rotation (the EXIF angle comes from ImageUtils.getExifRotation). */
public class BitmapUtils {

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
