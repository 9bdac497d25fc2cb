package com.anythink.basead.c;

/** A click's status (request id, scenario), where it went down and up, the view's size, and the requested ad size. */
public class ClickParams extends StatusBase {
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

    public ClickParams(String code, String desc) {
        super(code, desc);
    }
}
