/*
 * Copies size and request settings between setting objects. copySettings pushes an AdConfig's
 * values onto an offer info. restoreOffer reconciles the setting on an AdLoadInfo with the one
 * held by an ad source: it keeps the source's object when there is one, and otherwise gives the
 * source the load info's setting.
 */
package com.anythink.basead.cache;

import com.anythink.basead.format.AdConfig;
import com.anythink.core.common.model.AbstractAdSource;
import com.anythink.core.common.model.AdLoadInfo;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.OfferInfoImpl;

public final class OfferCopier {

    /**
     * Copies width, height, unit id, image width, count, timeout and mode, and does nothing if
     * either argument is null.
     */
    public static void copySettings(OfferInfoImpl offerInfo, AdConfig settingInfo) {
        if (offerInfo == null || settingInfo == null) {
            return;
        }
        offerInfo.setWidth(settingInfo.getWidth());
        offerInfo.setHeight(settingInfo.getHeight());
        offerInfo.setUnitId(settingInfo.getUnitId());
        offerInfo.setImageWidth(settingInfo.getImageWidth());
        offerInfo.setCount(settingInfo.getCount());
        offerInfo.setTimeout(settingInfo.getTimeout());
        offerInfo.setMode(settingInfo.getMode());
    }

    public static void restoreOffer(AdLoadInfo adConfig, AbstractAdSource adSource) {
        if (adConfig == null || adSource == null) {
            return;
        }
        AdRequest newOfferInfo;
        AdRequest offerObj = adConfig.setting;
        // Only an OfferInfoImpl setting is reconciled; any other setting type leaves both objects
        // as they are.
        if (offerObj != null && offerObj instanceof OfferInfoImpl) {
            newOfferInfo = adSource.getSource();

            if (newOfferInfo != null) {
                // Move the current setting values onto the source's setting and use it instead
                newOfferInfo.setWidth(offerObj.getWidth());
                newOfferInfo.setHeight(offerObj.getHeight());
                newOfferInfo.setImageWidth(offerObj.getImageWidth());
                newOfferInfo.setUnitId(offerObj.getUnitId());
                newOfferInfo.setImageHeight(offerObj.getImageHeight());
                newOfferInfo.setCount(offerObj.getCount());
                newOfferInfo.setTimeout(offerObj.getTimeout());
                newOfferInfo.setMode(offerObj.getMode());
                // From here on, the load info and the source share one setting object, so later
                // edits made through either one are seen by both.
                adConfig.setting = newOfferInfo;
            } else {
                // The instanceof check above guarantees this cast succeeds, and the source now
                // holds the same object as the load info.
                adSource.setSource((OfferInfoImpl) adConfig.setting);
            }
        }
    }
}
