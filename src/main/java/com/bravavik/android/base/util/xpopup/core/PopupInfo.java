package com.bravavik.android.base.util.xpopup.core;

import com.bravavik.android.base.util.xpopup.enums.PopupType;
import com.bravavik.android.base.util.xpopup.interfaces.PopupListener;

/** A popup's settings, filled by XPopup.Builder; null means "not set". */
public class PopupInfo {
    public PopupType popupType;
    public Boolean hasShadowBg;
    public Boolean autoDismiss;
    public Boolean hasStatusBar;
    public Boolean isDarkTheme;
    public Boolean hasBlurBg;
    public Boolean dismissOnTouchOutside;
    public boolean isViewMode;
    public boolean enableDrag;
    public PopupListener listener;
}
