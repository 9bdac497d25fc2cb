/*
 * Shows a video ad in BaseAdActivity and passes its lifecycle events to a VideoAdListener. show()
 * checks readiness, registers a CallbackManager.Callback under a request id from createRequestId,
 * then starts the activity with a PlacementOffer that carries that id, the offer and the settings.
 * The callback turns activity events into listener calls. The offer is cleared after a show, a
 * failed show or any exception, so each show needs a new isReady() to find an offer.
 */
package com.anythink.basead.format;

import android.content.Context;

import com.anythink.basead.callback.CallbackManager;
import com.anythink.basead.callback.VideoAdListener;
import com.anythink.basead.model.ErrorCodes;
import com.anythink.basead.model.ErrorInfo;
import com.anythink.basead.model.PlacementOffer;
import com.anythink.basead.ui.BaseAdActivity;
import com.anythink.core.common.model.AdSettings;
import com.anythink.core.common.util.LogUtils;

import java.util.Map;

public class VideoAd extends BaseAd {
    static final String TAG = "d";

    VideoAdListener videoListener;

    public VideoAd(Context context, int adType, AdSettings settings) {
        super(context, adType, settings);
    }

    public final void setVideoListener(VideoAdListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * The map must hold "extra_scenario" and an Integer under "extra_orientation". A missing entry
     * throws inside the try, which reports -9999 and clears the offer.
     */
    public final void show(Map<String, Object> localMap) {
        try {
            if (!isReady()) {
                if (videoListener != null) {
                    videoListener.onVideoShowFailed(ErrorCodes.create("30001", "No fill, offer = null!"));
                }
                // An offer can be present while its files are not ready, so this drops it and the
                // next isReady() asks the loader again.
                this.offer = null;
                return;
            }
            String scenario = localMap.get("extra_scenario").toString();
            int intValue = (Integer) localMap.get("extra_orientation");
            String requestId = createRequestId(this.offer);

            // The callback is keyed by requestId so that events from the started activity reach
            // this instance; in this code it is removed only when the ad closes.
            CallbackManager.getInstance().put(requestId, new CallbackManager.Callback() {
                @Override // com.anythink.basead.callback.CallbackManager.Callback
                public final void onAdShow() {
                    if (videoListener != null) {
                        videoListener.onAdShow();
                    }
                    // Clearing the offer after a show keeps this object from showing the same
                    // offer twice.
                    offer = null;
                }

                @Override // com.anythink.basead.callback.CallbackManager.Callback
                public final void onAdCacheLoaded() {
                }

                @Override // com.anythink.basead.callback.CallbackManager.Callback
                public final void onAdClosed() {
                    LogUtils.debug(TAG, "onClose.......");
                    if (videoListener != null) {
                        videoListener.onAdClosed();
                    }
                    CallbackManager.getInstance().remove(requestId);
                }

                @Override // com.anythink.basead.callback.CallbackManager.Callback
                public final void onAdClicked() {
                    LogUtils.debug(TAG, "onClick.......");
                    if (videoListener != null) {
                        videoListener.onAdClick();
                    }
                }

                @Override // com.anythink.basead.callback.CallbackManager.Callback
                public final void onVideoStart() {
                    if (videoListener != null) {
                        videoListener.onVideoAdPlayStart();
                    }
                }

                @Override // com.anythink.basead.callback.CallbackManager.Callback
                public final void onVideoEnd() {
                    if (videoListener != null) {
                        videoListener.onVideoAdPlayEnd();
                    }
                }

                @Override // com.anythink.basead.callback.CallbackManager.Callback
                public final void onAdLoadFailed(ErrorInfo errorInfo) {
                    if (videoListener != null) {
                        videoListener.onVideoShowFailed(errorInfo);
                    }
                    offer = null;
                }
            });

            PlacementOffer placementOffer = new PlacementOffer();
            placementOffer.offer = this.offer;
            placementOffer.requestId = requestId;
            placementOffer.status = 3;
            placementOffer.settings = this.request;
            placementOffer.loadTime = intValue;
            placementOffer.placementId = scenario;
            BaseAdActivity.start(this.context, placementOffer);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.videoListener != null) {
                this.videoListener.onVideoShowFailed(ErrorCodes.create("-9999", e.getMessage()));
            }
            this.offer = null;
        }
    }

    @Override
    public final void release() {
        // After release, events that still arrive through a registered callback find no listener
        // to notify.
        super.release();
        this.videoListener = null;
    }
}
