package com.bravavik.android.base.util.xpopup.interfaces;

/** Listener a popup's settings carry (XPopup.Builder.listener). */
public interface PopupListener {
}
