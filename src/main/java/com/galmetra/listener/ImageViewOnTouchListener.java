/*
 * Gives an ImageView a pressed look: on touch down its drawable gets a grey SRC_ATOP color filter,
 * and on up or cancel the filter is cleared. The imageView field, when set, is tinted instead of
 * the touched view. onTouch always returns false, so the view's own click and touch handling still
 * run.
 */
package com.galmetra.listener;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageViewOnTouchListener implements View.OnTouchListener {

    public ImageView imageView;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView imageView = this.imageView;
        if (imageView == null) {
            imageView = (ImageView)v;
        }
        if (imageView == null) {return false;}

        switch (event.getAction()) {
        //点击
        case MotionEvent.ACTION_DOWN:
            imageView.getDrawable().setColorFilter(0xffd6d6d6,PorterDuff.Mode.SRC_ATOP);
            imageView.invalidate();
            break;
        //放开 取消
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            imageView.getDrawable().clearColorFilter();
            imageView.invalidate();
            break;
        }
        
        return false;
    }
}
