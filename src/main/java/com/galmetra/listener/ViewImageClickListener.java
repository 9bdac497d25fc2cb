/*
 * Passes each click straight to the wrapped listener and does nothing when that listener is null.
 */
package com.galmetra.listener;

import android.view.View;

/**
 * 转发View的点击事件
 */
public class ViewImageClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;

    public ViewImageClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null){
            listener.onClick(view);
        }
    }
}
