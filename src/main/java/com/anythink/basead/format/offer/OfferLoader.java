package com.anythink.basead.format.offer;

import android.content.Context;

import com.anythink.basead.model.ErrorCodes;
import com.anythink.basead.model.ErrorInfo;
import com.anythink.basead.format.resource.AdResourceCache;
import com.anythink.basead.preload.ResourceLoader;
import com.anythink.basead.request.AdxRequest;
import com.anythink.core.api.AdError;
import com.anythink.core.common.model.AbstractAdSource;
import com.anythink.core.common.model.AdSettings;
import com.anythink.core.common.model.CachedOffer;
import com.anythink.core.common.model.OfferInfoImpl;
import com.anythink.core.common.request.RequestCallback;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Cache-mode offers: a placement's offer is asked of the ADX request endpoint, its files are
 * preloaded, and it stays in AdResourceCache for later shows until it is shown or expires.
 */
public final class OfferLoader {

    private static OfferLoader instance;

    public static synchronized OfferLoader getInstance(Context context) {
        if (instance == null) {
            instance = new OfferLoader();
        }
        return instance;
    }

    /** The placement's cached offer, or null. */
    public CachedOffer getOffer(AdSettings settings) {
        return AdResourceCache.getInstance().get(AdResourceCache.keyOf(settings));
    }

    /** A cached offer that has not expired is reused; otherwise a new one is requested. */
    public void load(final AdSettings settings, final OfferLoadListener listener) {
        CachedOffer cached = getOffer(settings);
        if (cached != null && !cached.isExpired()) {
            listener.onDataLoaded();
            preload(settings.requestId, cached, settings, listener);
            return;
        }
        new AdxRequest(settings).sendRequest(0, new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                CachedOffer offer = new CachedOffer();
                try {
                    JSONObject data = new JSONObject(response.toString()).getJSONObject("data");
                    readOffer(data, offer, settings);
                    offer.sourceType = data.optInt("sourceType");
                    long cacheTime = data.optLong("cacheTime");
                    offer.expireTime = cacheTime > 0 ? System.currentTimeMillis() + cacheTime : 0;
                } catch (Exception e) {
                    listener.onLoadFailed(ErrorCodes.create(ErrorCodes.NO_FILL_CODE, e.getMessage()));
                    return;
                }
                AdResourceCache.getInstance().put(AdResourceCache.keyOf(settings), offer);
                listener.onDataLoaded();
                preload(settings.requestId, offer, settings, listener);
            }

            @Override
            public void onResult(String error, AdError adError) {
                listener.onLoadFailed(ErrorCodes.create(adError.getCode(), error));
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static void preload(String requestId, final CachedOffer offer, AdSettings settings, final OfferLoadListener listener) {
        com.anythink.basead.click.OfferLoader.load(requestId, offer, settings.adRequest, new ResourceLoader.LoadCallback() {
            @Override
            public void onSuccess() {
                listener.onOfferLoaded(offer);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                listener.onLoadFailed(errorInfo);
            }
        });
    }

    /**
     * Fills an offer from the answer's "data": each key is the model field of that name, and
     * "trackUrls" maps an event number to its tracking URL. The offer keeps the load's request.
     */
    public static void readOffer(JSONObject data, AbstractAdSource offer, AdSettings settings) {
        offer.setRequestId(data.optString("requestId"));
        offer.setWidth(data.optInt("width"));
        offer.setHeight(data.optInt("height"));
        offer.setPlacementId(data.optString("placementId"));
        offer.setGroupId(data.optString("groupId"));
        offer.setUnitId(data.optString("unitId"));
        offer.setAdType(data.optString("adType"));
        offer.setAdTag(data.optString("adTag"));
        offer.setNetworkFirmName(data.optString("networkFirmName"));
        offer.setImageUrl(data.optString("imageUrl"));
        offer.setVideoUrl(data.optString("videoUrl"));
        offer.setClickUrl(data.optString("clickUrl"));
        offer.setLandingUrl(data.optString("landingUrl"));
        offer.setIconUrl(data.optString("iconUrl"));
        offer.setSizeType(data.optInt("sizeType"));
        offer.fallbackUrl = data.optString("fallbackUrl");
        JSONObject trackUrls = data.optJSONObject("trackUrls");
        if (trackUrls != null) {
            for (Iterator<String> events = trackUrls.keys(); events.hasNext(); ) {
                String event = events.next();
                offer.trackUrls.put(Integer.parseInt(event), trackUrls.optString(event));
            }
        }
        if (settings.adRequest instanceof OfferInfoImpl) {
            offer.setSource((OfferInfoImpl) settings.adRequest);
        }
    }

    public interface OfferLoadListener {
        void onDataLoaded();

        void onOfferLoaded(CachedOffer offer);

        void onLoadFailed(ErrorInfo errorInfo);
    }
}
