package com.daldania.victory.view;

import android.content.Context;
import android.util.AttributeSet;

/** The radar pulse with three rings at once. */
public class RadarLayout3 extends RadarLayout {

    public RadarLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
        rings = 3;
    }
}
