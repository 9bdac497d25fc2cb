/*
 * Concrete ad source model for one offer, holding creative text, per-size banner URLs, media and
 * landing URLs, template parameters and load timing, mostly set through final setters. isExpired
 * compares the load time with the cache time of a network request. fillTemplate substitutes {key}
 * placeholders from the JSON template parameters. collectUrls decides, per request format, which
 * values must be present and returns them in order, or null. setLoadTime should be called when the
 * offer loads; otherwise isExpired measures the age from zero.
 */
package com.anythink.core.common.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class AdSourceInfo extends BaseUnitInfo {

    /**
     * Written by setDuration, which stores its duration argument here, and read back by
     * getSizeType; nothing in this class branches on it.
     */
    public int sizeType;
    /**
     * Banner image URLs by size; collectUrls picks one from the request size and also uses
     * url320x50 for any size not listed. getExtra returns url320x90 and getAppId returns
     * url320x50.
     */
    public String url320x90;
    public String url300x250;
    public String url728x90;
    public String url320x50;
    /**
     * Milliseconds on the same clock as System.currentTimeMillis(), which isExpired subtracts it
     * from; zero until setLoadTime is called.
     */
    public long loadTime;
    public int cacheType;
    public long cacheTime;
    public String title;
    public String description;
    public String iconUrl3;
    public String ctaText;
    public String brand;
    public String adChoicesUrl;
    public String privacyUrl;
    public String videoUrl2;
    public String imageUrl4;
    public String landingUrl3;
    /**
     * JSON object text whose keys fillTemplate replaces as {key}; when this text cannot be parsed,
     * the content is returned unchanged.
     */
    public String templateParams;
    /** The impression notice URL, sent once with the impression ({req_id} filled). */
    public String noticeUrl;

    public final String getNoticeUrl() {
        return noticeUrl;
    }


    public final String getTitle() {
        return title;
    }


    public final String getDescription() {
        return description;
    }


    public final String getIconUrl3() {
        return iconUrl3;
    }


    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setIconUrl3(String iconUrl) {
        this.iconUrl3 = iconUrl;
    }

    public final void setTemplateParams(String templateParams) {
        this.templateParams = templateParams;
    }


    public final String getCtaText() {
        return ctaText;
    }

    public final String getBrand() {
        return brand;
    }

    public final String getAdChoicesUrl() {
        return adChoicesUrl;
    }

    public final String getPrivacyUrl() {
        return privacyUrl;
    }

    public final void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setAdChoicesUrl(String adChoicesUrl) {
        this.adChoicesUrl = adChoicesUrl;
    }

    public final void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    /**
     * Stores the duration in sizeType, so getSizeType returns the last duration set.
     */
    public final void setDuration(int duration) {
        sizeType = duration;
    }

    /**
     * Replaces every {key} in the content with the matching value of the template params.
     */
    public final String fillTemplate(String content) {
        // Each key replaces its placeholder in the result of the previous replacement. Example:
        // params {"req_id":"r1"} and content "a?id={req_id}" give "a?id=r1"; placeholders with no
        // matching key stay as they are.
        try {
            JSONObject jsonObject = new JSONObject(templateParams);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                content = content.replace("{" + key + "}", jsonObject.optString(key));
            }
        } catch (Throwable e) {
        }
        return content;
    }

    public final void setUrl320x50(String url320x50) {
        this.url320x50 = url320x50;
    }

    public final void setUrl320x90(String url320x90) {
        this.url320x90 = url320x90;
    }

    public final void setUrl300x250(String url300x250) {
        this.url300x250 = url300x250;
    }

    public final void setUrl728x90(String url728x90) {
        this.url728x90 = url728x90;
    }

    public final String getUrl728x90() {
        return url728x90;
    }

    public final String getUrl300x250() {
        return url300x250;
    }

    public final String getExtra() {
        return url320x90;
    }


    public final int getSizeType() {
        return sizeType;
    }

    public final String getImageUrl2() {
        return imageUrl4;
    }

    public final void setImageUrl2(String imageUrl2) {
        this.imageUrl4 = imageUrl2;
    }

    public final String getVideoUrl2() {
        return videoUrl2;
    }

    public final void setVideoUrl2(String videoUrl2) {
        this.videoUrl2 = videoUrl2;
    }

    public final String getLandingUrl3() {
        return landingUrl3;
    }

    public final void setLandingUrl3(String landingUrl3) {
        this.landingUrl3 = landingUrl3;
    }

    @Override
    public final int getAdFormat() {
        // Constant: every instance reports format 1, whatever its fields hold.
        return 1;
    }

    /** The key of this offer's show count: its offer id. */
    public final String getCacheKey() {
        return getRequestId();
    }

    public final void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public final String getAppId() {
        return url320x50;
    }

    public final boolean isExpired(NetworkRequest request) {
        // A missing request counts as expired.
        if (request == null) {
            return true;
        }
        // The comparison is strictly greater, so an age equal to the cache time is still fresh.
        // Example: loaded at 1000, now 5000 and cache time 3000 give age 4000 > 3000, so the offer
        // is expired; with cache time 4000 it is not.
        return (System.currentTimeMillis() - loadTime > request.getOfferCacheTime());
    }

    private String getTemplateParams() {
        return templateParams;
    }

    private int getCacheType() {
        return cacheType;
    }

    private long getCacheTime() {
        return cacheTime;
    }

    private long getLoadTime() {
        return loadTime;
    }

    private void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    private void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    /**
     * Collects the URLs needed for the request's format, or null when a required one is missing.
     */
    @Override
    public final List collectUrls(AdRequest serverRequest) {
        // Throws ClassCastException unless the request is a NetworkRequest, though only AdRequest
        // methods are used after the cast.
        AdRequest adRequest = (NetworkRequest) serverRequest;
        List<String> urlList = new ArrayList<>();
        boolean isLoad = false;

        // One flag per format branch, each starting true; all four must stay true for the list to
        // be returned, and a format outside 1 to 4 returns an empty list.
        boolean isSupportType2 = true;
        boolean isSupportType3 = true;
        boolean isSupportType4 = true;
        boolean isSupportType5 = true;

        isLoad = TextUtils.equals(String.valueOf(adRequest.getFormat()), "0");

        isLoad = TextUtils.equals(String.valueOf(adRequest.getFormat()), "2");
        if (isLoad) {
            boolean isUrlListHasAdNetworkTypeId = false;
            // getSize() must not return null, because a switch on a null String throws
            // NullPointerException.
            String placementSize = adRequest.getSize();
            switch (placementSize) {
                case "320x50":
                // "320x50" shares the default branch, so any unlisted size uses url320x50. Unlike
                // the other sizes it has no networkFirmName fallback and leaves the flag untouched
                // when the URL is blank.
                default:
                    if (!TextUtils.isEmpty(url320x50)) {
                        isUrlListHasAdNetworkTypeId = true;
                        urlList.add(url320x50);
                    }
                    break;
                case "300x250":
                    // Each listed size prefers its own URL, then networkFirmName, and fails only
                    // if both are blank. Example: size "728x90", url728x90 blank, networkFirmName
                    // "n", unitId "u" and adType "t" give [n, u, t].
                    if (!TextUtils.isEmpty(url300x250)) {
                        isUrlListHasAdNetworkTypeId = true;
                        urlList.add(url300x250);
                    } else if (!TextUtils.isEmpty(networkFirmName)) {
                        urlList.add(networkFirmName);
                    } else {
                        isSupportType2 = false;
                    }
                    break;
                case "728x90":
                    if (!TextUtils.isEmpty(url728x90)) {
                        isUrlListHasAdNetworkTypeId = true;
                        urlList.add(url728x90);
                    } else if (!TextUtils.isEmpty(networkFirmName)) {
                        urlList.add(networkFirmName);
                    } else {
                        isSupportType2 = false;
                    }
                    break;
                case "320x90":
                    if (!TextUtils.isEmpty(url320x90)) {
                        isUrlListHasAdNetworkTypeId = true;
                        urlList.add(url320x90);
                    } else if (!TextUtils.isEmpty(networkFirmName)) {
                        urlList.add(networkFirmName);
                    } else {
                        isSupportType2 = false;
                    }
                    break;
            }
            // unitId becomes required whenever no size URL was taken, including when
            // networkFirmName stood in for it.
            if (!isUrlListHasAdNetworkTypeId) {
                if (!TextUtils.isEmpty(unitId)) {
                    urlList.add(unitId);
                } else {
                    isSupportType2 = false;
                }
            }

            if (!TextUtils.isEmpty(adType)) {
                urlList.add(adType);
            }
        }
        String val = "1";
        boolean isAdTypeShouldNative = TextUtils.equals(String.valueOf(adRequest.getFormat()), val);
        // Format 1 requires unitId, networkFirmName and imageUrl; adType is added when set but
        // never required.
        if (isAdTypeShouldNative) {
            if (!TextUtils.isEmpty(unitId)) {
                urlList.add(unitId);
            } else {
                isSupportType3 = false;
            }

            if (!TextUtils.isEmpty(adType)) {
                urlList.add(adType);
            }
            if (!TextUtils.isEmpty(networkFirmName)) {
                urlList.add(networkFirmName);
            } else {
                isSupportType3 = false;
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                urlList.add(imageUrl);
            } else {
                isSupportType3 = false;
            }
        }


        val = "3";
        boolean isAdTypeShouldBanner = TextUtils.equals(""+adRequest.getFormat(), val);
        if (isAdTypeShouldBanner) {
            if (!TextUtils.isEmpty(unitId)) {
                urlList.add(unitId);
            } else {
                isSupportType4 = false;
            }

            if (!TextUtils.isEmpty(adType)) {
                urlList.add(adType);
            }
            if (!TextUtils.isEmpty(networkFirmName)) {
                urlList.add(networkFirmName);
            } else {
                isSupportType4 = false;
            }

            // The image is required only when the inherited width equals 1; for any other width
            // imageUrl is not collected at all.
            if (width == 1) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    urlList.add(imageUrl);
                } else {
                    isSupportType4 = false;
                }
            }
        }

        val = "4";
        boolean isAdTypeShouldSplash = TextUtils.equals(String.valueOf(adRequest.getFormat()), val);
        if (isAdTypeShouldSplash) {
            // Splash collects no unitId or image; networkFirmName is its only required value.
            if (!TextUtils.isEmpty(adType)) {
                urlList.add(adType);
            }
            if (!TextUtils.isEmpty(networkFirmName)) {
                urlList.add(networkFirmName);
            } else {
                isSupportType5 = false;
            }
        }

        // Combines the per-format flags, so the result is null if the branch that ran cleared its
        // flag.
        isLoad = isSupportType2 && isSupportType3 && isSupportType4 && isSupportType5;
        return isLoad ? urlList : null;
    }

    /**
     * Applies the same per-format rules as collectUrls to a NetworkRequest without the cast and
     * tracks support in one flag, so a rule changed in only one of the two methods makes them
     * disagree.
     */
    private List<String> buildUrlList(NetworkRequest networkRequest){
        List<String> urlList = new ArrayList<>();
        TextUtils.equals(String.valueOf(networkRequest.getFormat()), "0");
        boolean isSupport = true;
        boolean isAdTypeShouldBanner = TextUtils.equals(String.valueOf(networkRequest.getFormat()), "2");
        if (isAdTypeShouldBanner) {
            boolean isHaveLoadURL = false;
            switch (networkRequest.getSize()) {
                case  "320x50":
                default:
                    if (!TextUtils.isEmpty(url320x50)) {
                        isHaveLoadURL = true;
                        urlList.add(url320x50);
                    }
                    break;
                case  "300x250":
                    if (!TextUtils.isEmpty(url300x250)) {
                        isHaveLoadURL = true;
                        urlList.add(url300x250);
                    } else if (!TextUtils.isEmpty(networkFirmName)) {
                        urlList.add(networkFirmName);
                    } else {
                        isSupport = false;
                    }
                    break;
                case  "728x90":
                    if (!TextUtils.isEmpty(url728x90)) {
                        isHaveLoadURL = true;
                        urlList.add(url728x90);
                    } else if (!TextUtils.isEmpty(networkFirmName)) {
                        urlList.add(networkFirmName);
                    } else {
                        isSupport = false;
                    }
                    break;
                case   "320x90":
                    if (!TextUtils.isEmpty(url320x90)) {
                        isHaveLoadURL = true;
                        urlList.add(url320x90);
                    } else if (!TextUtils.isEmpty(networkFirmName)) {
                        urlList.add(networkFirmName);
                    } else {
                        isSupport = false;
                    }
                    break;
            }
            if (!isHaveLoadURL) {
                if (!TextUtils.isEmpty(unitId)) {
                    urlList.add(unitId);
                } else {
                    isSupport = false;
                }
            }
            if (!TextUtils.isEmpty(adType)) {
                urlList.add(adType);
            }
        }

        boolean isAdTypeShouldSelfAdvance = TextUtils.equals(String.valueOf(networkRequest.getFormat()), "1");
        if (isAdTypeShouldSelfAdvance) {
            if (!TextUtils.isEmpty(unitId)) {
                urlList.add(unitId);
            } else {
                isSupport = false;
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

        boolean isAdTypeShouldHtml = TextUtils.equals(""+networkRequest.getFormat(), "3");
        if (isAdTypeShouldHtml) {
            if (!TextUtils.isEmpty(unitId)) {
                urlList.add(unitId);
            } else {
                isSupport = false;
            }
            if (!TextUtils.isEmpty(adType)) {
                urlList.add(adType);
            }
            if (!TextUtils.isEmpty(networkFirmName)) {
                urlList.add(networkFirmName);
            } else {
                isSupport = false;
            }
            if (width == 1) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    urlList.add(imageUrl);
                } else {
                    isSupport = false;
                }
            }
        }

        boolean isAdTypeShouldSplash = TextUtils.equals(String.valueOf(networkRequest.getFormat()), "4");
        if (isAdTypeShouldSplash) {
            if (!TextUtils.isEmpty(adType)) {
                urlList.add(adType);
            }
            if (!TextUtils.isEmpty(networkFirmName)) {
                urlList.add(networkFirmName);
            } else {
                isSupport = false;
            }
        }
        return  isSupport ? urlList : null;
    }

}
