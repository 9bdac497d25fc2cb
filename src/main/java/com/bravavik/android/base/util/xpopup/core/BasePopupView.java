package com.bravavik.android.base.util.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

/** A popup's view; its settings come from XPopup.Builder.asCustom. */
public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;

    public BasePopupView(Context context) {
        super(context);
    }
}
