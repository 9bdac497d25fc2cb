/*
 * Abstract RelativeLayout base for lock-screen pages: subclasses must implement refresh, and they
 * may override scrollToTop, whose default does nothing.
 */
package com.daldania.victory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class AbsLockView extends RelativeLayout {

    public AbsLockView(Context context) {
        super(context);
    }

    public AbsLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The two flags mark where the user came back from; ChargeView uses them to decide which
     * content gets reloaded.
     */
    public abstract void refresh(boolean isAdBack, boolean isTheme);

    /**
     * 滑动到顶部
     */
    public void scrollToTop() {
    }
}
