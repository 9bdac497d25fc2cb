package com.daldania.basecommon.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Rounds a bitmap's corners by radius px; a corner passed as true to setCorners stays square. */
public class CornerTransform extends BitmapTransformation {

    private final float radius;

    private boolean leftTop, rightTop, leftBottom, rightBottom;

    public CornerTransform(Context context, int radius) {
        this.radius = radius;
    }

    public void setCorners(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int w = source.getWidth(), h = source.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        if (leftTop) canvas.drawRect(0, 0, radius, radius, paint);
        if (rightTop) canvas.drawRect(w - radius, 0, w, radius, paint);
        if (leftBottom) canvas.drawRect(0, h - radius, radius, h, paint);
        if (rightBottom) canvas.drawRect(w - radius, h - radius, w, h, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("CornerTransform" + radius + leftTop + rightTop + leftBottom + rightBottom)
                .getBytes(StandardCharsets.UTF_8));
    }
}
