/*
 * Mutable holder that pairs a generic value with integer width, height and alpha. All four fields
 * are public, so the getters and setters are optional ways to reach them. toString prints only the
 * three integers and leaves out value.
 */
package com.galmetra.control.anim;

public class AnimValue<V> {

    public int width;
    public int height;
    public int alpha;
    public V value;

    /**
     * Leaves value null and width, height and alpha at 0.
     */
    public AnimValue() {
    }

    /**
     * Sets only value; the integers stay 0.
     */
    public AnimValue(V iniValue) {
        value = iniValue;
    }

    public V getValue() {
        return value;
    }

    public void setValue(V value) {
        this.value = value;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // value is omitted from the text.
        builder.append("width:").append(width)
                .append(" height:").append(height)
                .append(" alpha:").append(alpha);
        return builder.toString();
    }
}
