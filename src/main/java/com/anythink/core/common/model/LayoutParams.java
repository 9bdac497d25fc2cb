/*
 * Plain holder of a label, pixel padding and margin, width and height.
 */
package com.anythink.core.common.model;

public final class LayoutParams {


    public String label;
    public int paddingPx;
    public int marginPx;
    public int width;
    public int height;


}
