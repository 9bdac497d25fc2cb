/*
 * Draws a row of overlapping app icons in a FrameLayout. A placeholder icon is added when the view
 * is built, and setList replaces its image with the first app icon and adds up to four more, each
 * shifted right so that neighbours overlap. Glide loads every icon with a circle crop over a white
 * background. Two static helpers, independent of the view, crop a bitmap to a centered circle and
 * scale a bitmap to a given size.
 */
package com.daldania.victory.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.daldania.basecommon.utils.DensityUtils;
import com.daldania.victory.R;
import com.daldania.victory.vitro.VitroLog;

import java.util.ArrayList;
import java.util.List;

public class OverlapView extends FrameLayout {
    public Context context;
    public int iconSize;
    public int offset;

    public OverlapView(@NonNull Context context) {
        this(context, null);
    }

    public OverlapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public OverlapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Icons are 46 dp wide and each starts 31 dp after the previous one, so neighbours overlap
        // by 15 dp.
        this.iconSize = DensityUtils.dp2px(46);
        this.offset = DensityUtils.dp2px(31);
        ImageView view = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
        view.setLayoutParams(layoutParams);
        view.setImageResource(R.drawable.home_icon_item_apk_ic);
        addView(view);
    }


    public void setList(List<ApplicationInfo> list) {
        // A null list is treated as empty, and an empty list leaves the placeholder icon
        // unchanged.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() == 0) {
            return;
        }
        // This local variable limits the count to 5 and hides the offset field, which is reached
        // as this.offset below.
        int offset = list.size();
        if (offset >5){
            offset = 5;
        }
        VitroLog.logError("当前appList的大小-------"+list.size());
        for (int i = 0; i<offset; i++){
            Drawable applicationIcon = list.get(i).loadIcon(context.getPackageManager());
            // The first icon reuses the placeholder child added in init.
            if (i == 0) {
                loadIcon((ImageView) getChildAt(0), applicationIcon);
            } else {
                ImageView view = new ImageView(context);
                LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
                // Example: with 5 apps the left edges are 0, 31, 62, 93 and 124 dp, so the row is
                // 170 dp wide.
                layoutParams.leftMargin = this.offset * i;
                view.setLayoutParams(layoutParams);
                addView(view);
                loadIcon(view, applicationIcon);
            }
        }
    }

    private void loadIcon(ImageView imageView, Drawable drawable) {
        try {
            // The white shape sits behind the cropped icon; any exception from loading is caught
            // and printed.
            imageView.setBackgroundResource(R.drawable.shape_over_white_23);
            Glide.with(imageView).load(drawable).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 截取非圆角部分
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // The output is a square whose side is the shorter edge; a wider bitmap is cropped evenly
        // on the left and right.
        if (width <= height) {
            // Integer division happens before the value becomes a float, so a width of 101 gives a
            // radius of 50.
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            // Example: 200x100 gives clip 50, so the source rectangle runs from x 50 to 150 and
            // maps onto a 100x100 square.
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The rounded rectangle with a radius of half the side is a circle; SRC_IN then keeps
        // bitmap pixels only inside it.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        return output;
    }

    public static Bitmap scaleBitmap(Bitmap origin, float newWidth, float newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        // The scale factors are the target size divided by the current size; for example, 200x100
        // scaled to 100x100 uses 0.5 and 1.0, and filtering is on.
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }
}
