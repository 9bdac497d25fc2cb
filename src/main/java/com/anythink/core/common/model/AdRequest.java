package com.anythink.core.common.model;

import java.io.Serializable;

/**
 * What an own-offer request asks for: unit, format, size, image size, count, mode and timeout, and
 * how a click opens (deep link type, open type).
 */
public class AdRequest implements Serializable {

    public String unitId;
    public int format;
    public String size;
    public int width;
    public int height;
    public int imageWidth;
    public int imageHeight;
    public int count;
    public int mode;
    public int timeout;
    /** 1: a deep link ends the click; 2: no deep link is tried before the redirect. */
    public int deepLinkType;
    /** 2: http landing pages open in the in-app web page. */
    public int openType;
    /** 1: an APK download asks the user first. */
    public int apkConfirm;

    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public int getFormat() { return format; }
    public String getSize() { return size; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getImageWidth() { return imageWidth; }
    public void setImageWidth(int imageWidth) { this.imageWidth = imageWidth; }
    public int getImageHeight() { return imageHeight; }
    public void setImageHeight(int imageHeight) { this.imageHeight = imageHeight; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public int getTimeout() { return timeout; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    public int getDeepLinkType() { return deepLinkType; }
    public int getOpenType() { return openType; }
    public int getApkConfirm() { return apkConfirm; }
}
