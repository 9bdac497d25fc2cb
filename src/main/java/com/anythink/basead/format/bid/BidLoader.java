package com.anythink.basead.format.bid;

import android.content.Context;

import com.anythink.basead.model.ErrorCodes;
import com.anythink.basead.model.ErrorInfo;
import com.anythink.basead.format.offer.OfferLoader;
import com.anythink.basead.preload.ResourceLoader;
import com.anythink.basead.request.AdxRequest;
import com.anythink.core.api.AdError;
import com.anythink.core.common.model.AdSettings;
import com.anythink.core.common.model.TypedMessage;
import com.anythink.core.common.request.RequestCallback;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bid-mode offers: the offer that won a bid (the load's bid id) is fetched from the ADX request
 * endpoint and its files are preloaded; it is kept under its bid id until shown.
 */
public final class BidLoader {

    private static BidLoader instance;

    private final Map<String, TypedMessage> bids = new ConcurrentHashMap<>();

    public static synchronized BidLoader getInstance(Context context) {
        if (instance == null) {
            instance = new BidLoader();
        }
        return instance;
    }

    /** The offer loaded for the settings' bid, or null. */
    public TypedMessage getBid(AdSettings settings) {
        return bids.get(settings.bidId);
    }

    public void load(final AdSettings settings, final BidLoadListener listener) {
        new AdxRequest(settings).sendRequest(0, new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                final TypedMessage offer = new TypedMessage();
                try {
                    OfferLoader.readOffer(new JSONObject(response.toString()).getJSONObject("data"), offer, settings);
                } catch (Exception e) {
                    listener.onLoadFailed(ErrorCodes.create(ErrorCodes.NO_FILL_CODE, e.getMessage()));
                    return;
                }
                // The bid id is the key of the bid's win notice, which the show clears.
                offer.setValue(settings.bidId);
                listener.onDataLoaded();
                com.anythink.basead.click.OfferLoader.load(settings.requestId, offer, settings.adRequest, new ResourceLoader.LoadCallback() {
                    @Override
                    public void onSuccess() {
                        bids.put(settings.bidId, offer);
                        listener.onBidLoaded(offer);
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        listener.onLoadFailed(errorInfo);
                    }
                });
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

    public interface BidLoadListener {
        void onDataLoaded();

        void onBidLoaded(TypedMessage offer);

        void onLoadFailed(ErrorInfo errorInfo);
    }
}
