/*
 * Stores one ad unit's identifiers, pixel size, orientation and creative URLs in public fields,
 * with final getters and setters that copy values in and out with no checks or conversion.
 * Subclasses supply two things: the format code from getAdFormat, and the URL list that
 * collectUrls builds from a request of the matching type. Because the fields are public, callers
 * can also write them directly instead of using the setters. Every accessor reads the field's
 * current value, so both ways of writing stay consistent.
 */
package com.anythink.core.common.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable base for ad unit data, keyed to the AdRequest type that collectUrls reads. Fields
 * a subclass adds must be serializable too, or serializing an instance fails.
 */
public abstract class BaseUnitInfo<T extends AdRequest> implements Serializable {

    /**
     * Format codes 1 to 3; getAdFormat is left to subclasses, and this class does not hold them to
     * these values.
     */
    public static final int    FORMAT_BANNER       = 1;
    public static final int    FORMAT_INTERSTITIAL = 2;
    public static final int    FORMAT_REWARD       = 3;

    public String requestId;
    /**
     * Width and height are plain ints stored as given: they stay 0 until set and have no range
     * check, so a negative size passes through.
     */
    public int width;
    public int height;
    public String sessionId;
    public String placementId;
    public String groupId;
    public String unitId;
    public String appId;
    public String networkFirmName;
    public String adType;
    public String adTag;
    public String imageUrl;
    public String videoUrl;
    public String clickUrl;
    public String landingUrl;
    public String iconUrl;
    public String extra;
    public int     orientation;

    public abstract int getAdFormat();

    /**
     * Subclasses build the URL list from the given request; the generic bound ties each subclass
     * to one request type at compile time.
     */
    public abstract List<String> collectUrls(T adRequest);


    /**
     * Every accessor is final, so a subclass cannot change how a field is read or written.
     */
    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final String getPlacementId() {
        return placementId;
    }

    public final String getGroupId() {
        return groupId;
    }

    public final String getUnitId() {
        return unitId;
    }

    public final String getNetworkFirmName() {
        return networkFirmName;
    }

    public final String getAdType() {
        return adType;
    }

    public final String getAdTag() {
        return adTag;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final String getClickUrl() {
        return clickUrl;
    }

    public final String getLandingUrl() {
        return landingUrl;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * True when imageUrl is neither null nor empty, since TextUtils.isEmpty treats both null and
     * "" as empty; a blank string such as " " still counts as an image.
     */
    public final boolean hasImage() {
        return !TextUtils.isEmpty(imageUrl);
    }

    /**
     * Private, so getAppId and getExtra can only be called here; outside code reads appId and
     * extra through the public fields.
     */
    private String getAppId() {
        return appId;
    }

    private String getExtra() {
        return extra;
    }

    public final int getOrientation() {
        return orientation;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public final void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setNetworkFirmName(String networkFirmName) {
        this.networkFirmName = networkFirmName;
    }

    public final void setAdType(String adType) {
        this.adType = adType;
    }

    public final void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public final void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
