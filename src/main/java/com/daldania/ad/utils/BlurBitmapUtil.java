/*
 * Produces blurred copies of bitmaps with RenderScript's ScriptIntrinsicBlur, either at dimensions
 * the caller chooses (through the singleton) or at 40% of the source size (through the static
 * method). Both paths work the same way. They scale the source, copy it into an output bitmap and
 * run the blur from one allocation into another. They then copy the result back and destroy every
 * RenderScript object they created before returning the scaled, blurred bitmap.
 */
package com.daldania.ad.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBitmapUtil {

    /**
     * Creates the single instance when Holder is first loaded, so the outer getInstance
     * initialises it lazily through Java class loading.
     */
    public static class Holder{
        public static BlurBitmapUtil instance = new BlurBitmapUtil();
        public static BlurBitmapUtil getInstance(){
            return instance;
        }
    }

    public static BlurBitmapUtil getInstance(){
        return  BlurBitmapUtil.Holder.getInstance();
    }
    private BlurBitmapUtil(){}

    @TargetApi(17)
    public Bitmap blurScaledBitmap(Context context, Bitmap bitmap, float blurRadius,  int mDecodeWidth, int mDecodeHeight) {
        // The output takes the requested size, not the source size, and filter=false scales
        // without bilinear filtering.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, mDecodeWidth, mDecodeHeight, false);
        // Gives the blur a same-sized target bitmap, which copyTo later overwrites with the
        // blurred pixels.
        Bitmap overlay = Bitmap.createBitmap(scaled);
        RenderScript rs = RenderScript.create(context);
        final ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        final Allocation tmpIn = Allocation.createFromBitmap(rs, scaled);
        final Allocation tmpOut = Allocation.createFromBitmap(rs, overlay);
        // setRadius is only called from API 17; ScriptIntrinsicBlur accepts radii greater than 0
        // and up to 25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            intrinsicBlur.setRadius(blurRadius);
        }
        intrinsicBlur.setInput(tmpIn);
        intrinsicBlur.forEach(tmpOut);
        tmpOut.copyTo(overlay);
        // Frees the allocations and the script before the RenderScript context that owns them.
        tmpIn.destroy();
        tmpOut.destroy();
        intrinsicBlur.destroy();
        rs.destroy();
        return overlay;
    }

    public final static float DOWNSAMPLE_SCALE = 0.40f;
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float blurRadius) {
        // Example: a 1000x500 source is scaled to 400x200, so the blur touches fewer pixels and
        // the result stays at the reduced size.
        int scaledW = Math.round(bitmap.getWidth() * DOWNSAMPLE_SCALE);
        int scaledH = Math.round(bitmap.getHeight() * DOWNSAMPLE_SCALE);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, false);
        Bitmap overlay = Bitmap.createBitmap(scaled);
        RenderScript renderScript = RenderScript.create(context);
        final ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        final Allocation tmpIn = Allocation.createFromBitmap(renderScript, scaled);
        final Allocation tmpOut = Allocation.createFromBitmap(renderScript, overlay);
        // There is no API-level check here, unlike blurScaledBitmap, so the radius is always
        // applied.
        intrinsicBlur.setRadius(blurRadius);
        intrinsicBlur.setInput(tmpIn);
        intrinsicBlur.forEach(tmpOut);
        tmpOut.copyTo(overlay);
        tmpIn.destroy();
        tmpOut.destroy();
        intrinsicBlur.destroy();
        renderScript.destroy();
        return overlay;
    }
}
