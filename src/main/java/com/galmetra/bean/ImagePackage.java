/*
 * Pairs an image Uri with its Bitmap and optional size info. getBitmap applies the EXIF rotation
 * read from the Uri's path on its first call and replaces the stored bitmap with the rotated one.
 * recycle drops the Uri and frees the bitmap, after which getBitmap returns null.
 */
package com.galmetra.bean;

import android.graphics.Bitmap;
import android.net.Uri;

import com.galmetra.utils.BitmapUtils;
import com.galmetra.utils.ImageUtils;

/**
 * @Description: 图片包装类
 */

public class ImagePackage {
    public Uri uri;
    public Bitmap bitmap;
    public ImageInfo imageInfo;
    /**
     * Set before the rotation is read, so the EXIF lookup runs at most once even when the angle is
     * 0 or no rotation is needed.
     */
    private boolean rotationApplied;

    public ImagePackage(Uri uri, Bitmap bitmap) {
        this.uri = uri;
        this.bitmap = bitmap;
    }

    public ImagePackage(Uri uri, ImageInfo bitmap) {
        this.uri = uri;
        this.imageInfo = bitmap;
        // The bitmap is taken from ImageInfo only when one is given; with a null ImageInfo both
        // fields stay null.
        if (imageInfo != null) {
            this.bitmap = bitmap.bitmap;
        }
    }

    public Bitmap getBitmap() {
        if (bitmap != null && uri != null && !rotationApplied) {//按图片的旋转角度处理
            rotationApplied = true;
            int rotation = ImageUtils.getExifRotation(uri.getPath());
            if (rotation != 0) {
                bitmap = BitmapUtils.rotateBitmap(bitmap, rotation);
            }
        }
        return bitmap;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public Uri getUri() {
        return uri;
    }

    public void recycle() {
        uri = null;
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public static class ImageInfo {
        public Bitmap bitmap;
        public int height;
        public int width;
    }
}
