/*
 * TextView that draws with a condensed bold font bundled in the app's assets, whatever typeface is
 * requested.
 */
package com.daldania.victory.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 加粗字体
 */
public class BoldTextView extends AppCompatTextView {

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface(@Nullable Typeface tf) {
        // The tf argument is ignored, and the font file is read from assets again on each call.
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Condensed-Bold.ttf"));
    }
}
