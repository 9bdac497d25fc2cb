/*
 * Abstract base for an ad source. It keeps its URLs, size type, expiry time, offer and listener in
 * public fields that final setters fill. Its main logic, collectUrls, reads the request's format
 * and decides which inherited fields (unitId, adType, networkFirmName, imageUrl) and which of its
 * own must be present. It returns the gathered values in order, or null when a required one is
 * blank. The banner path depends on sizeType, so setSizeType should be called before collectUrls;
 * the private buildUrlList repeats the same rules for an offer that is already typed.
 */
package com.anythink.core.common.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractAdSource extends BaseUnitInfo{

    /**
     * These values are compared against sizeType in the banner branch of collectUrls: 1 takes
     * networkFirmName, 2 and 4 only check fallbackUrl, and 3 depends on the requested size; 5, 6
     * and any other value add nothing and never fail the call.
     */
    public static final int SOURCE_TYPE_1 = 1;
    public static final int SOURCE_TYPE_2 = 2;
    public static final int SOURCE_TYPE_3 = 3;
    public static final int SOURCE_TYPE_4 = 4;
    public static final int SOURCE_TYPE_5 = 5;
    public static final int SOURCE_TYPE_6 = 6;

    /**
     * Only checked for presence, for banner size types 2 and 4; collectUrls never adds it to the
     * returned list.
     */
    public String fallbackUrl;
    /**
     * Picks the banner rule in collectUrls and decides whether a splash offer adds unitId (skipped
     * when it is 1); it defaults to zero, which matches no SOURCE_TYPE constant and so falls to
     * the banner default.
     */
    public int sizeType;
    public String adUrl;
    public String landingUrl2;
    /**
     * Offer this source is tied to, reached through getSource and setSource; collectUrls reads its
     * request argument, not this field.
     */
    public OfferInfoImpl source;
    public String iconUrl2;
    /**
     * Stored as given by setExpireTime; no code here compares it with the clock.
     */
    public long expireTime;
    public AdListener listener;
    /** Tracking URL of each event (8 impression, 9 click, 18-21 APK download and install …), {key} macros in it. */
    public HashMap<Integer, String> trackUrls = new HashMap<>();

    private String getExtra() {
        return adUrl;
    }

    private String getLandingUrl2() {
        return landingUrl2;
    }

    private long getAppId() {
        return expireTime;
    }

    private String getFallbackUrl() {
        return fallbackUrl;
    }


    private String getIconUrl2() {
        return iconUrl2;
    }

    /**
     * Collects the URLs needed for the request's format, or null when a required one is missing.
     */
    @Override
    public final List collectUrls(AdRequest serverRequest){
        // Throws ClassCastException unless the request passed in is an OfferInfoImpl.
        OfferInfoImpl offerInfo = (OfferInfoImpl) serverRequest;
        List<String> urlList = new ArrayList<>();
        // The format is compared as text, so a format of 1 matches "1". For a single format value
        // at most one of the four branches runs, and a format outside 1 to 4 returns an empty list
        // rather than null.
        boolean isAdTypeShouldSelfAdvance = TextUtils.equals(String.valueOf(offerInfo.getFormat()), "1");
        // Starts true and is only ever cleared, so one blank required value makes the whole call
        // return null even though the list was built.
        boolean isSupport = true;
        if (isAdTypeShouldSelfAdvance) {
            // In format 1, unitId and adType are optional and networkFirmName and imageUrl are
            // required. Example: unitId "u", adType blank, networkFirmName "n" and imageUrl blank
            // give null; with imageUrl "i" the result is [u, n, i].
            if (!TextUtils.isEmpty(unitId)) {
                urlList.add(unitId);
            }
            if (!TextUtils.isEmpty(adType)) {
                urlList.add(adType);
            }
            if (!TextUtils.isEmpty(networkFirmName)) {
                urlList.add(networkFirmName);
            } else {
                isSupport = false;
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                urlList.add(imageUrl);
            } else {
                isSupport = false;
            }

        }

        boolean isAdTypeShouldHtml = TextUtils.equals(""+offerInfo.getFormat(), "3");
        if (isAdTypeShouldHtml) {

            if (!TextUtils.isEmpty(unitId)) {
                urlList.add(unitId);
            }

            if (!TextUtils.isEmpty(adType)) {
                urlList.add(adType);
            }

            if (!TextUtils.isEmpty(networkFirmName)) {
                urlList.add(networkFirmName);
            } else {
                isSupport = false;
            }

            // Unlike format 1, format 3 does not fail on a missing image; hasImage() alone decides
            // whether imageUrl is appended.
            if (hasImage()) {
                urlList.add(imageUrl);
            }
        }

        boolean isAdTypeShouldBanner = TextUtils.equals(""+offerInfo.getFormat(), "2");

        if (isAdTypeShouldBanner) {

            // Example: sizeType 3 with request size "320x50" requires unitId, and any other size
            // requires networkFirmName; in every case adType is appended afterwards if it is set.
            switch (sizeType) {
                case SOURCE_TYPE_1:
                    if (!TextUtils.isEmpty(networkFirmName)) {
                        urlList.add(networkFirmName);
                    } else {
                        isSupport = false;
                    }
                    break;
                case SOURCE_TYPE_2:
                case SOURCE_TYPE_4:
                    // The fallback URL is required here but not collected, so a supported type 2
                    // or 4 banner yields at most adType.
                    if (TextUtils.isEmpty(fallbackUrl)) {
                        isSupport = false;
                    }
                    break;
                case SOURCE_TYPE_3:

                    if (TextUtils.equals("320x50", offerInfo.getSize())) {
                        if (!TextUtils.isEmpty(unitId)) {
                            urlList.add(unitId);
                        } else {
                            isSupport = false;
                        }
                    } else {
                        if (!TextUtils.isEmpty(networkFirmName)) {
                            urlList.add(networkFirmName);
                        } else {
                            isSupport = false;
                        }
                    }
                    break;
                default:
                    break;
            }

            if (!TextUtils.isEmpty(adType)) {
                urlList.add(adType);
            }
        }

        boolean isAdTypeShouldSplash = TextUtils.equals(String.valueOf(offerInfo.getFormat()), "4");
        if (isAdTypeShouldSplash) {
            // A splash with sizeType 1 never contributes unitId, and unitId is optional for other
            // types; networkFirmName is the only required value.
            if (1 != sizeType && !TextUtils.isEmpty(unitId)) {
                urlList.add(unitId);
            }

            if (!TextUtils.isEmpty(adType)) {
                urlList.add(adType);
            }
            if (!TextUtils.isEmpty(networkFirmName)) {
                urlList.add(networkFirmName);
            } else {
                isSupport = false;
            }
        }

        return isSupport ? urlList : null;
    }

    /**
     * Applies the same per-format rules as collectUrls to an offer that is already typed, so a
     * rule changed in only one of the two methods makes them disagree.
     */
    private List<String> buildUrlList(OfferInfoImpl offerInfo){
        List<String> urlList = new ArrayList<>();
        boolean isAdTypeShouldSelfAdvance = TextUtils.equals(String.valueOf(offerInfo.getFormat()), "1");
        boolean isSupport = true;
        if (isAdTypeShouldSelfAdvance) {
            if (!TextUtils.isEmpty(unitId)) {
                urlList.add(unitId);
            }
            if (!TextUtils.isEmpty(adType)) {
                urlList.add(adType);
            }
            if (!TextUtils.isEmpty(networkFirmName)) {
                urlList.add(networkFirmName);
            } else {
                isSupport = false;
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                urlList.add(imageUrl);
            } else {
                isSupport = false;
            }
        }

        boolean isAdTypeShouldHtml = TextUtils.equals(""+offerInfo.getFormat(), "3");
        if (isAdTypeShouldHtml) {
            if (!TextUtils.isEmpty(unitId)) {
                urlList.add(unitId);
            }
            if (!TextUtils.isEmpty(adType)) {
                urlList.add(adType);
            }
            if (!TextUtils.isEmpty(networkFirmName)) {
                urlList.add(networkFirmName);
            } else {
                isSupport = false;
            }
            if (hasImage()) {
                urlList.add(imageUrl);
            }
        }

        boolean isAdTypeShouldBanner = TextUtils.equals(""+offerInfo.getFormat(), "2");
        if (isAdTypeShouldBanner) {
            switch (sizeType) {
                case SOURCE_TYPE_1:
                    if (!TextUtils.isEmpty(networkFirmName)) {
                        urlList.add(networkFirmName);
                    } else {
                        isSupport = false;
                    }
                    break;
                case SOURCE_TYPE_2:
                case SOURCE_TYPE_4:
                    if (TextUtils.isEmpty(fallbackUrl)) {
                        isSupport = false;
                    }
                    break;
                case SOURCE_TYPE_3:
                    if (TextUtils.equals("320x50", offerInfo.getSize())) {
                        if (!TextUtils.isEmpty(unitId)) {
                            urlList.add(unitId);
                        } else {
                            isSupport = false;
                        }
                    } else {
                        if (!TextUtils.isEmpty(networkFirmName)) {
                            urlList.add(networkFirmName);
                        } else {
                            isSupport = false;
                        }
                    }
                    break;
                default:
                    break;
            }

            if (!TextUtils.isEmpty(adType)) {
                urlList.add(adType);
            }
        }

        boolean isAdTypeShouldSplash = TextUtils.equals(String.valueOf(offerInfo.getFormat()), "4");
        if (isAdTypeShouldSplash) {
            if (1 != sizeType && !TextUtils.isEmpty(unitId)) {
                urlList.add(unitId);
            }
            if (!TextUtils.isEmpty(adType)) {
                urlList.add(adType);
            }
            if (!TextUtils.isEmpty(networkFirmName)) {
                urlList.add(networkFirmName);
            } else {
                isSupport = false;
            }
        }

        return isSupport ? urlList : null;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }


    public final void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public final void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public final void setLandingUrl2(String landingUrl) {
        this.landingUrl2 = landingUrl;
    }


    public final void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }


    public final void setIconUrl2(String iconUrl) {
        this.iconUrl2 = iconUrl;
    }

    public final OfferInfoImpl getSource() {
        return source;
    }

    public final AdListener getListener() {
        return listener;
    }

    public final int getSizeType() {
        return sizeType;
    }


    public final void setSource(OfferInfoImpl offerInfo) {
        this.source = offerInfo;
    }
    public final void setListener(AdListener listener) {
        this.listener = listener;
    }
}
