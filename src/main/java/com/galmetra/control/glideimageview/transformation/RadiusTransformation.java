package com.galmetra.control.glideimageview.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.galmetra.control.util.UnitUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Rounds the loaded image's corners by a radius in dp; a radius of 0 leaves it as it is. */
public class RadiusTransformation extends BitmapTransformation {
    private final int radiusPx;

    public RadiusTransformation(Context context, int radius) {
        radiusPx = UnitUtils.dp2px(context, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return radiusPx > 0 ? TransformationUtils.roundedCorners(pool, toTransform, radiusPx) : toTransform;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RadiusTransformation && ((RadiusTransformation) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return RadiusTransformation.class.getName().hashCode() + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((RadiusTransformation.class.getName() + radiusPx).getBytes(StandardCharsets.UTF_8));
    }
}
