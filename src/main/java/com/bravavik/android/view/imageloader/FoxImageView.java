package com.bravavik.android.view.imageloader;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** An image view that loads its picture from a url, showing the placeholder meanwhile. */
public class FoxImageView extends ImageView {
    public FoxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url, int placeholderRes) {
        Glide.with(this).load(url).placeholder(placeholderRes).into(this);
    }
}
