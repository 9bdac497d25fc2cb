package com.bravavik.android.base.util.xpopup.enums;

public enum PopupType {
    Center, Bottom, AttachView
}
