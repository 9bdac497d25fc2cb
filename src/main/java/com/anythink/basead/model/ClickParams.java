package com.anythink.basead.model;

/** A click's request and scenario, where it went down and up, the view's size, and the requested ad size. */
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

    public ClickParams(String requestId, String scenario) {
        super(requestId, scenario);
    }
}
