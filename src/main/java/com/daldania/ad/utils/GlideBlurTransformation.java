/*
 * Defines a Glide transformation that first centre-crops to the target size and then blurs the
 * result at radius 25 through BlurBitmapUtil.blurBitmap. Because of that step's 40% downscale, the
 * bitmap it returns is smaller than outWidth x outHeight. The cache key, equals and hashCode
 * depend only on the fixed ID, so all instances count as the same transformation for Glide's
 * caches.
 */
package com.daldania.ad.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class GlideBlurTransformation extends CenterCrop {

    private static final String ID = "com.daldania.ad.utils.GlideBlurTransformation";
    /**
     * Encoded once in Key.CHARSET so that each disk-cache key update writes the same bytes.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    public Context context;
    public GlideBlurTransformation(Context context){
        this.context = context;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                            int outWidth, int outHeight) {
        // Crops first so the blur works on exactly the displayed region.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return BlurBitmapUtil.blurBitmap(context, bitmap, 25.0F);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        // The stored context plays no part in equality.
        return o instanceof GlideBlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
