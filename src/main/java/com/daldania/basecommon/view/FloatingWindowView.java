package com.daldania.basecommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Root of the float_window layout. */
public class FloatingWindowView extends FrameLayout {

    public FloatingWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
