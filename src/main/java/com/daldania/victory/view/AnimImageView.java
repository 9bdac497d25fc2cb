/*
 * ImageView whose measured height is fixed to a dp value (imageHeight) turned into pixels, while
 * its width still follows the parent's measure spec.
 */
package com.daldania.victory.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.daldania.basecommon.utils.DensityUtils;
import com.daldania.victory.R;

/**
 * 带动画ImageView
 */
@SuppressLint("AppCompatCustomView")
public class AnimImageView extends ImageView {
    /**
     * Height in dp, not pixels. It stays 180 unless the two-argument constructor reads
     * image_height, since the three-argument constructor does not read attributes.
     */
    public float imageHeight = 180;

    public AnimImageView(Context context) {
        super(context);
    }

    public AnimImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimImageView);
        imageHeight = typedArray.getFloat(R.styleable.AnimImageView_image_height, 180);
        // Recycling right after reading returns the TypedArray to the framework's pool.
        typedArray.recycle();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AnimImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize keeps the superclass width only under an UNSPECIFIED spec; under AT_MOST
        // or EXACTLY the spec size wins. Height ignores heightMeasureSpec and is always
        // dp2px(imageHeight).
        setMeasuredDimension(getDefaultSize(getMeasuredWidth(), widthMeasureSpec), DensityUtils.dp2px(imageHeight));
    }
}
