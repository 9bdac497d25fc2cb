package com.anythink.basead.c;

/** Where a click went down and up, the view's size, and the requested ad size. */
public class ClickParams {
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int width;
    public int height;
    public int viewWidth;
    public int viewHeight;
    public int reqWidth;
    public int reqHeight;
}
